/*
 * Shows a resource-download block: a title, a subtitle and a list of lessons taken from the first
 * book of the block's first group. bind calls loadBookInfo, which requests the book's details once
 * per identifier and keeps a placeholder in a cache shared by all instances. The response goes to
 * LessonStore, and the details come back as a NamedState event that getBookInfoEvent hands to
 * applyBookInfo. applyBookInfo parses the lessons and installs a new adapter. currentBookId ties
 * each event to the book this holder last bound, so events for other books change nothing.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.resource.download.ResourceDownloadActivity;

import app.adapter.BannerResourceDownloadAdapter;
import api.ApiRequests;
import api.CourseRequestCallback;
import bus.EventBusHelper;
import dict.holder.NamedState;
import app.pricing.PriceUtil;
import model.BookBlock;
import model.BookDetail;
import model.BookInfo;
import app.session.LessonStore;

import java.util.Hashtable;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class BannerResourceDownloadHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.tv_resource_download_title)
    TextView resourceDownloadTitle;
    @BindView(R.id.rv_resource_download_list)
    RecyclerView downloadListView;
    @BindView(R.id.tv_resource_doenload_subtitle)
    TextView subTitle;

    private final View itemView;
    private BannerResourceDownloadAdapter adapter;
    private String title;
    private int showCount;
    /**
     * Shared by all instances and created on first use in loadBookInfo. An entry whose book is
     * null is a placeholder for a request that has not yet been answered.
     */
    private static Hashtable<String, BookDetail> downloadCache;
    /**
     * Identifier of the book this holder last bound. removeCache and applyBookInfo act only when
     * their id equals it.
     */
    private String currentBookId;

    /**
     * Null until details for the current book are applied. onMoreClick does nothing while it is
     * null.
     */
    private JSONArray lessons;

    public BannerResourceDownloadHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;

        ButterKnife.bind(this, itemView);
        // Registers on the bus at construction, so every instance receives every NamedState event
        // until its screen is destroyed.
        EventBusHelper.getBus().register(this);
        ((LifecycleOwner) itemView.getContext()).getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                EventBusHelper.getBus().unregister(BannerResourceDownloadHolder.this);
            }
        });

    }

    /**
     * Acts only on the book this holder currently shows. A call for any other id returns without
     * touching the cache.
     */
    private void removeCache(String bookId) {
        if (bookId == null) return;
        if (!bookId.equals(currentBookId)) return;
        try {
            downloadCache.remove(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests details at most once per identifier. Any cached id, including a pending
     * placeholder, skips the network call; details already cached are applied at once. Offline
     * state and request failures drop the placeholder.
     */
    private void loadBookInfo(BookInfo bookInfo) {
        if (downloadCache == null) {
            downloadCache = new Hashtable<>();
        }
        currentBookId = bookInfo.identifier;
        title = bookInfo.name;
        // Cleared before the lookup, so a recycled holder does not keep the previous book's
        // lessons while this book's details are not yet cached.
        lessons = null;
        if (!downloadCache.containsKey(currentBookId)) {
            // The placeholder is stored before the request, so another bind for the same
            // identifier, for instance after scrolling back, skips the network call.
            downloadCache.put(bookInfo.identifier, new BookDetail());

            if (ApiRequests.isNetworkConnected()) {
                try {
                    ApiRequests.getBookInfoWithLog(false, bookInfo.ownerId, bookInfo.ownerIdentifier
                            , bookInfo.identifier, bookInfo.id, null, new CourseRequestCallback() {
                                @Override
                                public void onResponse(String response, Map<String, String> headers) {
                                    // This callback never touches the holder. The details reach
                                    // the lesson list through getBookInfoEvent.
                                    LessonStore.parseBookInfo(bookInfo.identifier, response);
                                }

                                @Override
                                public void onError(Throwable error) {
                                    removeCache(bookInfo.identifier);
                                }
                            });
                } catch (Exception e) {
                    removeCache(bookInfo.identifier);
                }
            } else {
                removeCache(bookInfo.identifier);
            }
        } else if (downloadCache.get(currentBookId).book != null) {
            applyBookInfo(currentBookId, downloadCache.get(currentBookId));
        }
    }

    /**
     * Stores the details, then reads the array at book.lesson from contentData. If contentData has
     * no "book" object, optJSONObject returns null and the chained call throws. The catch then
     * removes the cache entry, so the next bind requests the details again.
     */
    private void applyBookInfo(String bookId, BookDetail bookDetail) {
        try {
            if (bookId == null) return;
            if (!bookId.equals(currentBookId)) return;
            downloadCache.put(bookId, bookDetail);
            lessons = new JSONObject(bookDetail.book.contentData).optJSONObject("book").optJSONArray("lesson");
            Log.e("资源下载", " <刷新适配器> ");
            // The adapter uses the showCount saved by bind, so bind must set that field before any
            // path reaches here.
            adapter = new BannerResourceDownloadAdapter(itemView.getContext(), lessons, showCount);
            downloadListView.setAdapter(adapter);
        } catch (Exception e) {
            removeCache(bookId);
            e.printStackTrace();
        }
    }


    /**
     * titleStyle 1 hides both texts. titleStyle 2 shows the title, and shows the subtitle only
     * when it is non-empty, giving the title 10px of bottom padding when the subtitle is absent
     * and 0 when it is present. Any other value leaves visibility as an earlier bind set it. An
     * empty groups or books list throws inside the try, so the row keeps its old content.
     */
    public void bind(int itemIndex, BookBlock bookBlock) {
        try {
            if (bookBlock.titleStyle == 1) {
                subTitle.setVisibility(View.GONE);
                resourceDownloadTitle.setVisibility(View.GONE);
            } else if (bookBlock.titleStyle == 2) {
                subTitle.setVisibility(View.VISIBLE);
                resourceDownloadTitle.setVisibility(View.VISIBLE);
                resourceDownloadTitle.setText(bookBlock.title);
                String subtitle = bookBlock.subtitle;
                if (TextUtils.isEmpty(subtitle)) {
                    subTitle.setVisibility(View.GONE);
                    resourceDownloadTitle.setPadding(0, 9, 0, 10);
                } else {
                    subTitle.setText(subtitle);
                    subTitle.setVisibility(View.VISIBLE);
                    resourceDownloadTitle.setPadding(0, 9, 0, 0);
                }
            }
            // Set before loadBookInfo because a cached entry is applied inside that call, and
            // applyBookInfo reads showCount.
            showCount = bookBlock.showCount;
            loadBookInfo(bookBlock.groups.get(0).books.get(0));

            // The adapter gets lessons as they stand at this moment: the cached details, or null
            // before any have arrived, in which case applyBookInfo gives the list a new adapter.
            adapter = new BannerResourceDownloadAdapter(itemView.getContext(), lessons, bookBlock.showCount);

            downloadListView.setAdapter(adapter);
            // A fresh LinearLayoutManager is attached on every bind.
            downloadListView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Only the block at position 0 gets first-block spacing; every other block takes its
            // spacing from its own settings.
            if (itemIndex == 0) {
                PriceUtil.applyFirstBlockSpacing(itemView);
            } else {
                PriceUtil.applyBlockSpacing(itemView, bookBlock);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so the adapter swap in applyBookInfo happens on the UI thread.
     * Events whose name is not currentBookId are dropped inside applyBookInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBookInfoEvent(NamedState namedState) {
        BookDetail bookDetail = namedState.state;
        try {
            applyBookInfo(namedState.name, bookDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看更多
     */
    @OnClick(R.id.tv_resource_download_more)
    public void onMoreClick() {
        if (lessons == null) return;
        Intent i = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("lessonList", lessons.toString());
        i.putExtra("title", title);
        i.setClass(BaseApplication.instance, ResourceDownloadActivity.class);
        BaseApplication.instance.startActivity(i);
    }

}
