package com.bravano.vvportal.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.datasource.bean.NewsItem;
import com.bravano.vvportal.personal.PersonalFragment;
import com.bravano.vvportal.recyclerview.viewholder.CategoryHolder;
import com.fudanpress.aIVj1J1.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.adapter.CourseBannerAdapter;
import bus.EventBusHelper;
import dict.holder.EntryRef;
import dict.holder.MoreClickEvent;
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
        BannerClickListener, BookSetAction, CategoryHolder.Listener, PersonalFragment.MicroLibHost {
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
     * e-textbooks ElectronicTextBookDetailFragment, word books WordMemoryActivity and web pages
     * PureWebActivity. None of those screens is in the build yet: the issues that bring each one
     * in open it here. Until then the item is logged with its type.
     */
    public void openBookItem(BookInfo book) {
        AppLogger.debug(TAG, "open item type=" + book.itemType + " id=" + book.id + " " + book.name);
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

    // --- VIP centre ---

    /** Opens the VIP centre once, as the personal centre does. */
    public void openVipDetail() {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(com.bravano.vvportal.vip.VipDetailFragment.TAG) == null) {
            com.bravano.vvportal.vip.VipDetailFragment.newInstance().show(fm, com.bravano.vvportal.vip.VipDetailFragment.TAG);
        }
    }

    // --- the personal centre (personal) ---
    // It opens over the screen (in android.R.id.content, the container its sub-pages take too, which
    // getPageFlag names); back leaves its sub-pages first, then the personal centre itself.

    private static final String TAG_PERSONAL = "FRAG_PERSONAL";

    private callback.PersonalCallback personalListener;

    /** Shows the personal centre over this screen, once. */
    public void showPersonalCentre() {
        if (getSupportFragmentManager().findFragmentByTag(TAG_PERSONAL) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, PersonalFragment.newInstance(), TAG_PERSONAL)
                    .commitNow();
        }
    }

    /** Closes the personal centre (with its sub-pages). */
    public void closePersonalCentre() {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.Fragment personal = fm.findFragmentByTag(TAG_PERSONAL);
        if (personal != null) {
            fm.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction().remove(personal).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        PersonalFragment personal = (PersonalFragment) getSupportFragmentManager().findFragmentByTag(TAG_PERSONAL);
        if (personal == null) {
            super.onBackPressed();
        } else if (personal.handleBackPressed()) {
            closePersonalCentre();
        }
    }

    /** The personal centre is back on its own page. */
    public void onPersonalHome() {
        AppLogger.debug(TAG, "personal home");
    }

    /** The personal centre opened one of its sub-pages. */
    public void onPersonalSubPage() {
        AppLogger.debug(TAG, "personal sub-page");
    }

    @Override
    public boolean hasCourseModule() {
        return true;
    }

    @Override
    public int getPageFlag() {
        return android.R.id.content;
    }

    @Override
    public void onReturnClick() {
        closePersonalCentre();
    }

    @Override
    public void onCacheCleared() {
        showToast(R.string.personal_cache_cleared);
    }

    @Override
    public void setHostListener(callback.PersonalCallback listener) {
        personalListener = listener;
    }

    /** Nothing of a micro library to refresh in this host. */
    @Override
    public void refreshMicroLib() {
    }

    @Override
    public void resetMicroLib() {
    }

    /** The personal centre asks for a refresh when the host comes back: its home data is shown again. */
    @Override
    public void onResumeRefresh() {
        refreshHome();
    }
}
