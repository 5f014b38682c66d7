/*
 * Shows mixed search results: SearchItem entries as news rows and BookInfo entries as course or
 * book rows chosen by the book's itemType. The keyword set on the adapter is passed to each
 * holder, and the static helpers colour a keyword's occurrences in a text as spans. Binding the
 * last row broadcasts a load-more intent carrying scope, keyword and volleyTag.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.BookInfo;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.datasource.bean.SearchItem;
import com.bravano.vvportal.recyclerview.viewholder.BannerCourseItemHolder;
import com.bravano.vvportal.recyclerview.viewholder.MoreBookHolder;
import com.bravano.vvportal.recyclerview.viewholder.SearchNewsItemHolder;

import java.util.ArrayList;

import base.BaseListAdapter;
import listener.NewsItemListener;
import listener.SearchItemListener;
import logging.AppLogger;
import ui.ClickListener;
import util.BroadcastHelper;

public class SearchResultAdapter extends BaseListAdapter {

    protected NewsItemListener newsItemListener;
    private final SearchItemListener listener;
    private final LayoutInflater inflater;
    private ArrayList items;
    /**
     * Appended to the load-more action name and also sent as an extra.
     */
    public String volleyTag;
    public String keyword;
    public String scope;

    public SearchResultAdapter(Context context, ArrayList searchItems, SearchItemListener listener, NewsItemListener listener1) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.newsItemListener = listener1;
        // Keeps the caller's list itself rather than a copy, so clearItems and setItems also
        // change that list.
        if (searchItems == null) {
            this.items = new ArrayList();
        } else {
            this.items = searchItems;
        }
        new ClickListener(context.getResources());
        this.keyword = "";
        this.scope = "";

    }

    public static SpannableStringBuilder highlightKeyword(String content, String keyword) {
        // -1 leaves the rest of the text uncoloured
        return SearchResultAdapter.highlightKeywordWithColor(content, keyword, -1);
    }

    public static SpannableStringBuilder highlightKeywordWithColor(String content, String keyword, int textColor) {
        // Fixed colour given to every keyword match.
        int color = -11493121;
        return SearchResultAdapter.buildHighlightedText(content, keyword, textColor, color);
    }

    public static SpannableStringBuilder buildHighlightedText(String content, String keyword, int textColor, int keywordColor) {
        // Returns null when content or keyword is null or empty, so callers must handle a null
        // result.
        if (content != null && content.length() > 0 && keyword != null && keyword.length() > 0) {
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(content);
            // The base colour span is added unless the colour is -1. It is set before the
            // keyword spans, which are added afterwards over it.
            if (textColor != -1) {
                spannableBuilder.setSpan(new ForegroundColorSpan(textColor), 0, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // Matching is case-sensitive, by String.indexOf, and finds non-overlapping occurrences
            // because each search restarts at the end of the previous match. Example: content
            // "abab" with keyword "ab" colours 0-2 and 2-4, then stops as endIdx reaches 4;
            // content "aaa" with keyword "aa" colours only 0-2.
            int startIdx = content.indexOf(keyword);
            int endIdx = 0;
            while (startIdx >= 0) {
                endIdx = startIdx + keyword.length();
                if (startIdx >= 0 && endIdx <= content.length()) {
                    // With EXCLUSIVE_INCLUSIVE, text later inserted right after a match takes the
                    // keyword colour too.
                    spannableBuilder.setSpan(new ForegroundColorSpan(keywordColor), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (endIdx >= content.length()) break;
                startIdx = content.indexOf(keyword, endIdx);
            }
            return spannableBuilder;
        }
        return null;
    }

    private RecyclerView.ViewHolder createSearchNewsHolder(ViewGroup viewGroup, SearchItem.SearchItemType searchItemType) {
        View view;
        // Every type, default included, inflates the same layout, so the type argument does not
        // change the result.
        switch (searchItemType) {
            case TOP:
            case TEXT:
            case LEFT:
            case RIGHT:
            default:
                view = this.inflater.inflate(R.layout.holder_news_search_left, viewGroup, false);
                break;
        }
        return new SearchNewsItemHolder(view, newsItemListener);
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Each entry must be a SearchItem or a BookInfo, as anything else fails the cast.
        // SearchItem rows get 51, which onCreateViewHolder maps to the news holder; books carry
        // their own itemType.
        Object object = this.items.get(i);
        if (object instanceof SearchItem) {
            return 51;
        }
        return ((BookInfo) object).itemType;
    }

    public void setItems(ArrayList arrayList) {
        // When given the adapter's own list, clearing first would empty the source before addAll,
        // so the copy is skipped and only the refresh is sent. A null argument empties the list.
        if (arrayList != this.items) {
            this.items.clear();
            if (arrayList != null) {
                this.items.addAll(arrayList);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        // Runs on every bind of the last position, including rebinds after scrolling or
        // notifyDataSetChanged, so the load-more broadcast can be sent more than once for the same
        // results.
        if (n == this.getItemCount() - 1) {
            AppLogger.log("\u3010\u7ec4\u4ef6\u68c0\u7d22\u3011\u52a0\u8f7d\u66f4\u591a Scope=[" + this.scope + "]");
            Intent intent = new Intent();
            intent.setAction("search_add_more" + this.volleyTag);
            intent.putExtra("broad_tag_scope", this.scope);
            intent.putExtra("broad_tag_keyword", this.keyword);
            intent.putExtra("broad_tag_volleytag", this.volleyTag);
            BroadcastHelper.send(intent);
        }
        Object object = this.items.get(n);
        if (viewHolder instanceof MoreBookHolder) {
            MoreBookHolder moreBookHolder = (MoreBookHolder) viewHolder;
            moreBookHolder.setKeyword(this.keyword);
            moreBookHolder.bindSearchResult(n, (BookInfo) object, this.keyword);
        } else if (viewHolder instanceof BannerCourseItemHolder) {
            BannerCourseItemHolder bannerCourseItemHolder = (BannerCourseItemHolder) viewHolder;
            bannerCourseItemHolder.bindSearchResult((BookInfo) object, n, this.items.size(), this.keyword);
        } else if (viewHolder instanceof SearchNewsItemHolder) {
            SearchItem currentSearchItem = (SearchItem) object;
            SearchNewsItemHolder searchNewsItemHolder = (SearchNewsItemHolder) viewHolder;
            searchNewsItemHolder.bind(currentSearchItem, n, this.keyword);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Book types 10, 21, 37 and 42 use the course layout, 51 the news layout, and any other
        // type the more-book layout. itemListener and clickListener are inherited from
        // BaseListAdapter.
        switch (viewType) {
            case 10:
            case 21:
            case 37:
            case 42:
                View courseView = this.inflater.inflate(R.layout.item_course, viewGroup, false);
                return new BannerCourseItemHolder(courseView);
            case 51:
                return this.createSearchNewsHolder(viewGroup, SearchItem.SearchItemType.LEFT);
            default: {
                View treeListView = this.inflater.inflate(R.layout.holder_more_book, viewGroup, false);
                MoreBookHolder moreBookHolder = new MoreBookHolder(treeListView, itemListener, clickListener);
                moreBookHolder.setSearchItemListener(this.listener);
                return moreBookHolder;
            }
        }
    }
}
