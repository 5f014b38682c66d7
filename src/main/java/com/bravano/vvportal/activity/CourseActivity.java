package com.bravano.vvportal.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.course.ui.OralSimuDetailFragment;
import com.bravano.vvportal.datasource.bean.NewsItem;
import com.bravano.vvportal.electronictextbook.ElectronicTextBookDetailFragment;
import com.bravano.vvportal.recyclerview.viewholder.CategoryHolder;
import com.fudanpress.aIVj1J1.R;
import com.kongzue.dialogx.dialogs.WaitDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.adapter.CourseBannerAdapter;
import app.pricing.ItemTypes;
import bus.EventBusHelper;
import detail.BaseDetailFragment;
import dict.holder.EntryRef;
import dict.holder.MoreClickEvent;
import event.PayResultEvent;
import listener.BannerClickListener;
import listener.BookSetAction;
import listener.BookSetListener;
import listener.ItemEventListener;
import logging.AppLogger;
import model.BannerItem;
import model.BookBlock;
import model.BookInfo;
import model.BookItem;

/**
 * The app's main host: the screens that show books, courses and pages run on it. Taps on the
 * items of its lists (EntryRef events and the item listeners) end in openBookItem; "more" and
 * taps on series, banners and categories open the full list of their books.
 */
public class CourseActivity extends BaseActivity implements ItemEventListener, BookSetListener,
        BannerClickListener, BookSetAction, CategoryHolder.Listener {
    private static final String TAG = "CourseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getBus().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookItemClick(EntryRef ref) {
        openBookItem(ref.entry);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelMoreClick(MoreClickEvent event) {
        openMoreList(event.id, event.identifier, event.ownerId, event.ownerIdentifier, event.page, event.title, event.section);
    }

    /**
     * Opens the item's screen by its type (ItemTypes): an oral-exam book (37) opens
     * OralSimuDetailFragment, a live lesson (21) LiveActivity, courses the course detail views,
     * e-textbooks (4) ElectronicTextBookDetailFragment, word books WordMemoryActivity and web pages
     * PureWebActivity. Screens not in the build yet are only logged with the item's type.
     */
    public void openBookItem(BookInfo book) {
        AppLogger.debug(TAG, "open item type=" + book.itemType + " id=" + book.id + " " + book.name);
        if (ItemTypes.isType37(book.itemType)) {
            showDetail(OralSimuDetailFragment.newInstance(book.id, book.itemType, "", "", 0, null));
        } else if (ItemTypes.isType4(book.itemType)) {
            showDetail(ElectronicTextBookDetailFragment.newInstance(book.id, book.itemType, "", "", 0, null));
        }
    }

    // --- book detail screens (detail) ---

    private static final String DETAIL_TAG = "book_detail";

    /** Set when the open book was entered from a training (its class comes from there). */
    public boolean fromTraining;

    /** Shows a book's detail over this screen; back (or closeDetail) closes it. */
    private void showDetail(BaseDetailFragment detail) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, detail, DETAIL_TAG)
                .addToBackStack(DETAIL_TAG)
                .commitAllowingStateLoss();
    }

    /** Closes the open book detail, and its waiting indicator with it. */
    public void closeDetail() {
        hideLoading();
        getSupportFragmentManager().popBackStack(DETAIL_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void showLoading() {
        WaitDialog.show(this, "");
    }

    /** Callable from any thread. */
    public void hideLoading() {
        runOnUiThread(WaitDialog::dismiss);
    }

    /** Buying a book: no payment can be made here (billing answers unpaid), so the result is "not paid". */
    public void buyBook(BookInfo book, String couponCode) {
        AppLogger.debug(TAG, "buy " + book.id + " " + book.name);
        EventBusHelper.getBus().post(new PayResultEvent(false));
    }

    /** Opens the sign-in (the login screen is not in the build yet); logged until then. */
    public void showLoginPage() {
        AppLogger.debug(TAG, "sign in");
    }

    /** Opens a page in the app's browser (PureWebActivity, not in the build yet); logged until then. */
    public void openUrl(String url) {
        AppLogger.debug(TAG, "open url " + url);
    }

    @Override
    public void onItemClick(BookInfo book) {
        openBookItem(book);
    }

    @Override
    public void onSeriesClick(BookItem series) {
        showBookList(series.name, series.books);
    }

    @Override
    public void onNewsClick(NewsItem news) {
        openUrl(news.url);
    }

    @Override
    public void onBannerClick(BannerItem item) {
        showBookList(item.name, item.books);
    }

    @Override
    public void onCategoryClick(BannerItem category) {
        showBookList(category.name, category.books);
    }

    /** The full list of the block's group with this id, or of its banner entry with this id. */
    @Override
    public void openMoreList(int id, String identifier, int ownerId, String ownerIdentifier, int page, String title, BookBlock section) {
        for (BookItem group : section.groups) {
            if (group.id == id) {
                showBookList(title, group.books);
                return;
            }
        }
        for (BannerItem item : section.items) {
            if (item.id == id) {
                showBookList(title, item.books);
                return;
            }
        }
    }

    private void showBookList(String title, ArrayList<BookInfo> books) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(R.layout.layout_titled_list);
        ((TextView) dialog.findViewById(R.id.tv_list_title)).setText(title);
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CourseBannerAdapter(this, new ArrayList<>(books), null, 0, this));
        dialog.show();
    }
}
