/*
 * Shows a list of news items in a RecyclerView, one text row per item, each inflated from the same
 * layout and given the shared BookSetListener. setNews is the only way to fill it: it keeps a
 * course block and copies the news into the adapter's own list. Every bind passes that block, the
 * row's item and its position to the holder.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BookBlock;
import com.bravano.vvportal.datasource.bean.NewsItem;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.recyclerview.viewholder.BannerNewsItemHolder;

import java.util.ArrayList;

import ui.ClickListener;
import listener.BookSetListener;

public class BannerNewsAdapter extends RecyclerView.Adapter<BannerNewsItemHolder> {
    private final LayoutInflater inflater;
    private ArrayList<NewsItem> newsItems;
    private final BookSetListener clickListener;
    /**
     * Stays null until setNews accepts its first call, so rows bound before then receive null
     * here.
     */
    private BookBlock courseInfo;

    public BannerNewsAdapter(Context context, ClickListener displayHelper, BookSetListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = listener;
        this.newsItems = new ArrayList();
    }

    @Override
    public void onBindViewHolder(BannerNewsItemHolder holder, int position) {
        NewsItem newsItem = this.newsItems.get(position);
        holder.bind(this.courseInfo, newsItem, position);
    }

    @Override
    public int getItemCount() {
        return this.newsItems.size();
    }

    @Override
    public BannerNewsItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.holder_news_v2_text, viewGroup, false);
        return new BannerNewsItemHolder(view, this.clickListener);
    }

    public void setNews(BookBlock courseInfo, ArrayList<NewsItem> newsItems) {
        // The call is ignored unless the course block exists with at least one item and the news
        // list is non-null; an empty news list still clears the rows and refreshes.
        if (courseInfo != null && !courseInfo.items.isEmpty() && newsItems != null) {
            this.courseInfo = courseInfo;
            this.newsItems.clear();
            if (!newsItems.isEmpty()) {
                this.newsItems.addAll(newsItems);
            }
            this.notifyDataSetChanged();
        }
    }
}
