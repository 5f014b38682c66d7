/*
 * Hands a tapped news row of the search results to its handler.
 */
package listener;

import com.bravano.vvportal.datasource.bean.SearchItem;

/**
 * Taps on the news rows of a search result.
 */
public interface NewsItemListener {
    void onNewsItemClick(SearchItem item);
}
