/*
 * Hands a tapped news entry of a block to the host screen.
 */
package listener;

import com.bravano.vvportal.datasource.bean.NewsItem;

/**
 * Taps on the news entries of a block.
 */
public interface BookSetListener {
    void onNewsClick(NewsItem news);
}
