/*
 * Hosts the book, course and page screens and routes every item tap to one of three things: a new
 * activity, a fragment added over android.R.id.content, or a view added directly to that
 * container. openBookItem dispatches on the item type. Lists of books open as full-screen dialogs,
 * and course details are views that onBackPressed removes first. The personal centre, the search
 * results and book details are fragments in the same container, so back-stack entries from all of
 * them share one stack. The activity joins the event bus after onCreate and leaves it in
 * onDestroy. Server calls report their failures only to the log.
 */
package com.bravano.vvportal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.aliyunplay.LiveActivity;
import com.bravano.vvportal.browser.PureWebActivity;
import com.bravano.vvportal.course.ui.CourseDetailHost;
import com.bravano.vvportal.course.ui.CourseDetailUIModelCard;
import com.bravano.vvportal.course.ui.CourseDetailUIModelMuke;
import com.bravano.vvportal.course.ui.CourseDetailView;
import com.bravano.vvportal.course.ui.OralSimuDetailFragment;
import com.bravano.vvportal.datasource.bean.NewsItem;
import com.bravano.vvportal.fragment.ClasshourDetailFragment;
import com.bravano.vvportal.personal.PersonalFragment;
import com.bravano.vvportal.datasource.bean.SearchItem;
import com.bravano.vvportal.electronictextbook.ElectronicTextBookDetailFragment;
import com.bravano.vvportal.recyclerview.viewholder.CategoryHolder;
import com.bravano.vvportal.search.SearchResultFragment;
import com.bravano.vvportal.vip.VipDetailFragment;
import com.fudanpress.aIVj1J1.R;
import com.kongzue.dialogx.dialogs.WaitDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiRequests;
import api.BookJsonParser;
import api.CourseRequestCallback;
import model.BookDetail;
import model.BookDetailListener;

import app.adapter.CourseBannerAdapter;
import app.adapter.SeriesDetailAdapter;
import app.pricing.ItemTypes;
import app.pricing.PermissionRequester;
import app.pricing.QrCodeHandler;
import com.bravano.vvportal.wordmemory.activity.WordMemoryActivity;
import bus.EventBusHelper;
import detail.BaseDetailFragment;
import com.yanzhenjie.permission.RequestExecutor;

import device.DeviceInfo;
import dict.holder.EntryRef;
import event.PayResultEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lesson.Lesson;
import dict.holder.MoreClickEvent;
import listener.BannerClickListener;
import listener.BookSetAction;
import listener.BookSetListener;
import listener.ItemEventListener;
import listener.NewsItemListener;
import logging.AppLogger;
import model.BannerItem;
import model.BookBlock;
import model.BookInfo;
import model.BookItem;
import model.PayResultInfo;
import model.QrEntity;
import scanner.QrScanActivity;

import org.json.JSONException;

/**
 * The app's main host: the screens that show books, courses and pages run on it. Taps on the
 * items of its lists (EntryRef events and the item listeners) end in openBookItem; "more" and
 * taps on series, banners and categories open the full list of their books.
 */
public class CourseActivity extends BaseActivity implements ItemEventListener, BookSetListener,
        BannerClickListener, BookSetAction, CategoryHolder.Listener, PersonalFragment.MicroLibHost, NewsItemListener {
    /**
     * Log tag used by this class's debug messages.
     */
    private static final String TAG = "CourseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty hooks that subclasses override; they run right after super.onCreate, which comes
        // before any layout a subclass sets after calling super.
        initViewIds();
        onSetupExtra();
    }

    /** Registered after the screen's own onCreate, which may have registered it already. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The check prevents a second registration, which EventBus rejects with an exception, if a
        // subclass already registered this object during its onCreate.
        if (!EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.getBus().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeExtra();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // destroyed.
        if (EventBusHelper.getBus().isRegistered(this)) {
            EventBusHelper.getBus().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so openBookItem can start activities
     * and change fragments from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookItemClick(EntryRef ref) {
        openBookItem(ref.entry);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelMoreClick(MoreClickEvent event) {
        // All of the event's fields are forwarded, but openMoreList uses only the id, the title
        // and the section.
        openMoreList(event.id, event.identifier, event.ownerId, event.ownerIdentifier, event.page, event.title, event.section);
    }

    /**
     * Opens the item's screen by its type (ItemTypes): an oral-exam book (37) opens
     * OralSimuDetailFragment, a live lesson (21) LiveActivity, courses (10) and class hours (11) the
     * course detail views, e-textbooks (4) ElectronicTextBookDetailFragment, word books (22)
     * WordMemoryActivity and web pages (42) PureWebActivity.
     */
    public void openBookItem(BookInfo book) {
        AppLogger.debug(TAG, "open item type=" + book.itemType + " id=" + book.id + " " + book.name);
        // Web page (42) and live lesson (21)
        if (ItemTypes.isType42Flag(book.itemType) && !TextUtils.isEmpty(book.url)) {
            openUrl(book.url);
        } else if (ItemTypes.isType21(book.itemType)) {
            // The extras are read by LiveActivity under these exact key names, so a key renamed
            // here must also be renamed where it is read.
            Intent intent = new Intent(this, LiveActivity.class);
            intent.putExtra("BookId", book.id);
            intent.putExtra("bookType", book.itemType);
            intent.putExtra("bookCompanyId", book.ownerId);
            intent.putExtra("bookCompanyIdentifier", book.ownerIdentifier);
            intent.putExtra("bookIdentifier", book.identifier);
            startActivity(intent);
        }
        // Word book (22)
        if (ItemTypes.isType22(book.itemType)) {
            // This screen's key is "BookIdentifier", with a capital B, unlike the "bookIdentifier"
            // sent to LiveActivity.
            Intent intent = new Intent(this, WordMemoryActivity.class);
            intent.putExtra("BookId", book.id);
            intent.putExtra("BookIdentifier", book.identifier);
            // Passing the whole BookInfo as an extra requires it to be Serializable or Parcelable,
            // since only those putExtra overloads accept an object.
            intent.putExtra("Book", book);
            startActivity(intent);
        }
        // Course (10) and class hour (11)
        if (ItemTypes.isType10(book.itemType) || ItemTypes.isType11(book.itemType)) openCourseDetail(book);
        // Book details: oral exam (37) and e-textbook (4)
        if (ItemTypes.isType37(book.itemType)) {
            // Type 37 is tested before type 4, and an item that matches 37 never reaches the
            // e-textbook branch.
            showDetail(OralSimuDetailFragment.newInstance(book.id, book.itemType, "", "", 0, null));
        } else if (ItemTypes.isType4(book.itemType)) {
            showDetail(ElectronicTextBookDetailFragment.newInstance(book.id, book.itemType, "", "", 0, null));
        }
    }

    // Book detail screens

    private static final String DETAIL_TAG = "book_detail";

    /** Set when the open book was entered from a training (its class comes from there). */
    public boolean fromTraining;

    /** Shows a book's detail over this screen; back (or closeDetail) closes it. */
    private void showDetail(BaseDetailFragment detail) {
        // Adding the fragment, rather than replacing the content, keeps the screen underneath. The
        // back-stack entry is what lets back remove it, and commitAllowingStateLoss allows the
        // transaction to run after the state has been saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, detail, DETAIL_TAG)
                .addToBackStack(DETAIL_TAG)
                .commitAllowingStateLoss();
    }

    /** Closes the book detail on top, and its waiting indicator with it. */
    public void closeDetail() {
        // The wait dialog is dismissed before the pop; popBackStack removes whatever entry is on
        // top, which is the detail only when nothing was stacked after it.
        hideLoading();
        getSupportFragmentManager().popBackStack();
    }

    public void showLoading() {
        // Shows the DialogX wait dialog, which stays up until hideLoading or closeDetail dismisses
        // it.
        WaitDialog.show(this, "");
    }

    /** Callable from any thread. */
    public void hideLoading() {
        // runOnUiThread runs the dismiss at once on the main thread and posts it from any other
        // thread.
        runOnUiThread(WaitDialog::dismiss);
    }

    /** Opens a page in the app's browser; a path without a scheme is one of the server's pages. */
    public void openUrl(String url) {
        AppLogger.debug(TAG, "open url " + url);
        // A url without a scheme is joined to the base url with exactly one slash added:
        // "course/9" becomes base + "/course/9", and "/course/9" becomes base + "/course/9".
        if (!url.contains("://")) {
            url = DeviceInfo.getBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
        }
        PureWebActivity.startPureWeb(this, url, "FRAG_ENROLL");
    }

    // The web screens' hooks and the pay, series and permission steps they use

    /** The view a series page is shown in; the screens set it in initViewIds. */
    protected int seriesViewId;

    /**
     * Empty here; a subclass sets seriesViewId in this hook.
     */
    protected void initViewIds() {
    }

    protected void onSetupExtra() {
    }

    /**
     * Empty hook that onResume calls after super.onResume.
     */
    public void onResumeExtra() {
    }

    /** The device back key and the title bar's back, for screens that stack pages. */
    public void handleBackPress() {
    }

    public void onNavigationBack() {
    }

    /** Whether the page on top takes the back press itself. */
    public boolean isBackIntercepted() {
        // By default no page takes the back press itself.
        return false;
    }

    /** Called after a stacked page was popped. */
    public void onFragmentBack() {
    }

    /** Which parts the host shows: drawer, tool bar, settings bar, series view. */
    public void onFlagsChanged(boolean drawer, boolean toolBar, boolean setBar, boolean seriesView) {
    }

    /** The host's personal centre, if it has one. */
    protected PersonalFragment getPersonalFragment() {
        // Returns null when no personal centre has been added.
        return (PersonalFragment) getSupportFragmentManager().findFragmentByTag(TAG_PERSONAL);
    }

    public void onSelectItem(String name, int id) {
    }

    public void onBookClick(BookInfo book) {
        // Follows the same route as a tap in any list.
        openBookItem(book);
    }

    /**
     * Pays for an item (a series that a web page sells). No payment channel is built in, so the
     * order stays unpaid and the result is posted as such.
     */
    public void handlePayItem(BookItem item, String from) {
        AppLogger.debug(TAG, "pay item " + item.id + " " + from + ": unpaid");
        // Every payment is reported through the event bus as unpaid, whatever the item.
        EventBusHelper.getBus().post(new PayResultEvent(false));
    }

    /** The series page: the series and its books from the server (getSeriesInfo), drawn by SeriesDetailAdapter. */
    public void openSeries(int seriesId, String seriesIdentifier, String title, int companyId, String companyIdf, BookBlock section) {
        try {
            // The request runs on the io scheduler and the answer is handled on the main thread.
            // The callback receives either a result or an error, never both, so a null result is
            // the failure case.
            ApiRequests.getSeriesInfoObservable(false, seriesId, seriesIdentifier, companyId, companyIdf)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result, e) -> {
                        PayResultInfo info = result == null ? null : BookJsonParser.parsePayResult(result);
                        // The list is shown only when the answer parses into a result with a
                        // series; any other answer is logged instead.
                        if (info != null && info.series != null) {
                            showList(title, new SeriesDetailAdapter(this, info, this::openBookItem, null));
                        } else {
                            AppLogger.error(e);
                        }
                    });
        } catch (UnsupportedEncodingException | JSONException e) {
            // These exceptions come from building the request before it is sent.
            AppLogger.error(e);
        }
    }

    /** Says why a permission is asked and goes on or cancels as the user chooses. */
    public void showPermissionRationale(int messageId, Context context, List<String> permissions, RequestExecutor request) {
        // The rationale dialog resumes the permission request on OK and cancels it on Cancel; the
        // dialog is built on the context passed in, not on this activity.
        new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, (d, w) -> request.execute())
                .setNegativeButton(android.R.string.cancel, (d, w) -> request.cancel())
                .show();
    }

    public void showPermissionDenied(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(BookInfo book) {
        openBookItem(book);
    }

    @Override
    public void onSeriesClick(BookItem series) {
        // A series opens the list of its own books, titled with the series name.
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
        // Groups are searched before banner items, and the first id that matches wins. For
        // example, with a group of id 7 and a banner item of id 7, the group's books are shown. If
        // neither list has the id, nothing opens.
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

    // Course details

    /** Loads a course's (10) or class hour's (11) detail from the server and shows it. */
    private void openCourseDetail(BookInfo book) {
        try {
            // Only the item id is sent, as text; the result is handled asynchronously in
            // onResponse.
            ApiRequests.getBookInfoWithLog(false, 0, "", String.valueOf(book.id), 0, null, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    try {
                        BookDetail detail = BookJsonParser.parseBookDetail(response);
                        // A null parse result opens nothing.
                        if (detail != null) showCourseDetail(detail);
                    } catch (JSONException e) {
                        AppLogger.error(e);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    AppLogger.error(e);
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Shows the detail over the screen in its course's view: a class hour in ClasshourDetailFragment
     * at its category, a course in the muke (detail style 2) or card layout. Its return removes it.
     */
    public CourseDetailView showCourseDetail(BookDetail detail) {
        BookInfo book = detail.book;
        CourseDetailView view;
        // Type 11 is tested first, so a class hour always gets ClasshourDetailFragment whatever
        // its detailStyle. A course with detailStyle 2 gets the muke layout, and any other style
        // gets the card layout.
        if (ItemTypes.isType11(book.itemType)) {
            view = new ClasshourDetailFragment(this, book.categoryId);
        } else if (book.detailStyle == 2) {
            view = new CourseDetailUIModelMuke(this, book.categoryId);
        } else {
            view = new CourseDetailUIModelCard(this, book.itemType);
        }
        view.setActivity(this);
        view.setCallback(new CourseDetailHost(this, (View) view, detail));
        view.setOnListener(this::openBookItem);
        ((View) view).setBackgroundColor(Color.WHITE);
        ((View) view).setClickable(true);
        // The white background and the clickable flag set just above stop touches from reaching
        // the screen below. addContentView puts the detail last among the children of
        // android.R.id.content, which is the child onBackPressed checks first.
        addContentView((View) view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set while a course detail is shown; closeCourseDetail clears it.
        BaseApplication.instance.inCourseDetail = true;
        // bind runs only after the view is attached, with the host callback and the item listener
        // already in place.
        view.bind(detail, CourseDetailHost.roleOf(book), new BookDetailListener(), 0);
        return view;
    }

    /** Removes a shown course detail, and the pages of its pagers, which a detail shown later gets anew. */
    public void closeCourseDetail(View detail) {
        // The flag is cleared before any fragment work, so it is already false while the pages are
        // being removed.
        BaseApplication.instance.inCourseDetail = false;
        FragmentTransaction pages = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Walks up from each fragment's view through its parents; for example, a page fragment
            // inside a pager inside the detail reaches the detail after a few steps and is marked
            // for removal. Fragments with no view, or outside the detail, are left alone.
            for (View view = fragment.getView(); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view == detail) {
                    pages.remove(fragment);
                    break;
                }
            }
        }
        // The page fragments are removed synchronously, while their views are still inside the
        // detail, and the detail view is removed only afterwards.
        pages.commitNowAllowingStateLoss();
        ((ViewGroup) detail.getParent()).removeView(detail);
    }

    /**
     * Opens a course's lesson: a video lesson (type 3) plays its video address on the server
     * (Lesson.buildVideoUrl, with the course's keys) in the app's browser; the tree has no screen for
     * the other types.
     */
    public void openLesson(BookInfo course, Lesson lesson) {
        AppLogger.debug(TAG, "open lesson " + (lesson == null ? "none" : lesson.id + " type " + lesson.type));
        // Only lessons of type 3 open anything; a null lesson or any other type is only logged.
        if (lesson != null && lesson.type == 3) {
            try {
                // The video address is built from the lesson id and the course's data key, secret
                // and token, then opened like any other page.
                openUrl(Lesson.buildVideoUrl(lesson.id, course.dataKey, course.dataSecret, course.dataToken));
            } catch (UnsupportedEncodingException e) {
                AppLogger.error(e);
            }
        }
    }

    private void showBookList(String title, ArrayList<BookInfo> books) {
        // The books are copied, so the adapter does not share the caller's list.
        showList(title, new CourseBannerAdapter(this, new ArrayList<>(books), null, 0, this));
    }

    private void showList(String title, RecyclerView.Adapter<?> adapter) {
        // Each call creates a new full-screen dialog with no title bar; back closes it, and
        // nothing else holds a reference to it.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(R.layout.layout_titled_list);
        ((TextView) dialog.findViewById(R.id.tv_list_title)).setText(title);
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        dialog.show();
    }

    // VIP centre

    /** Opens the VIP centre once, as the personal centre does. */
    public void openVipDetail() {
        FragmentManager fm = getSupportFragmentManager();
        // The tag lookup prevents a second VIP centre when one is already shown.
        if (fm.findFragmentByTag(VipDetailFragment.TAG) == null) {
            VipDetailFragment.newInstance().show(fm, VipDetailFragment.TAG);
        }
    }

    // The personal centre
    // It opens over the screen (in android.R.id.content, the container its sub-pages take too, which
    // getPageFlag names); back leaves its sub-pages first, then the personal centre itself.

    private static final String TAG_PERSONAL = "FRAG_PERSONAL";

    private callback.PersonalCallback personalListener;

    /** Shows the personal centre over this screen, once. */
    public void showPersonalCentre() {
        // commitNow adds the fragment at once, so a second call sees it through the tag lookup.
        // The fragment is not put on the back stack, which is why onBackPressed closes it
        // explicitly.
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
            // Pops every back-stack entry, which includes stacked book details and search results
            // as well as the centre's sub-pages, and then removes the centre itself.
            fm.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.beginTransaction().remove(personal).commitNow();
        }
    }

    /** Back closes the course detail shown on top first. */
    @Override
    public void onBackPressed() {
        ViewGroup content = findViewById(android.R.id.content);
        // With no children the index is -1, and getChildAt returns null for an out-of-range index,
        // so the check below simply fails.
        View top = content.getChildAt(content.getChildCount() - 1);
        // A course detail on top is closed before anything else; only after that does the personal
        // centre, and then the default back action, get a turn.
        if (top instanceof CourseDetailView) {
            closeCourseDetail(top);
            return;
        }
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
        // The content container is the one the personal centre's sub-pages are added to.
        return android.R.id.content;
    }

    @Override
    public void onReturnClick() {
        // The return button closes the whole centre, sub-pages included.
        closePersonalCentre();
    }

    @Override
    public void onCacheCleared() {
        // showToast and the string come from outside this class.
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
        // BookSetActivity overrides refreshHome to request its home blocks again.
        refreshHome();
    }

    /**
     * The request code that onActivityResult matches to recognise the scanner's answer.
     */
    private static final int REQUEST_SCAN = 555;

    /**
     * The personal centre's scan button: with the camera allowed, the scanner (scanner.QrScanActivity) is started
     * for the QR code's text; onActivityResult opens the activation page, which shows the answer, and hands the text
     * to QrCodeHandler as that page does a typed one.
     */
    @Override
    public void onScanClick() {
        // Takes three callbacks in order: the rationale dialog, starting the scanner once the
        // camera is allowed, and a toast when it is denied.
        PermissionRequester.requestCamera(this,
                (context, permissions, request) -> showPermissionRationale(R.string.scan_request_camera, context, permissions, request),
                permissions -> startActivityForResult(new Intent(this, QrScanActivity.class), REQUEST_SCAN),
                permissions -> showPermissionDenied(R.string.scan_deny_camera));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a cancelled scan or one that returned no data is
        // ignored.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            // An answer that parses to null does nothing, not even opening the activation page.
            QrEntity entity = QrCodeHandler.parseQrCode(data.getStringExtra(QrScanActivity.EXTRA_RESULT), 0, false);
            if (entity != null) {
                // The activation page is shown before the code is handled, so the page is already
                // up when the answer arrives.
                getPersonalFragment().showActivatePage();
                QrCodeHandler.handleQrScan(entity, true);
            }
        }
    }

    // Search

    private static final String SEARCH_RESULT_TAG = "SearchResultFragment";

    /**
     * Shows the results for the keyword (SearchResultFragment) over this screen, or has the one shown search
     * the keyword; back closes it. An empty keyword does nothing.
     */
    public void showSearchResult(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // An existing results fragment is reused with the new keyword instead of being stacked a
        // second time.
        Fragment shown = getSupportFragmentManager().findFragmentByTag(SEARCH_RESULT_TAG);
        if (shown instanceof SearchResultFragment) {
            ((SearchResultFragment) shown).applyKeyword(keyword);
            return;
        }
        // When no app info has arrived yet, company id 0 is sent.
        int companyId = BaseApplication.instance.appInfo != null ? BaseApplication.instance.appInfo.id : 0;
        SearchResultFragment results = SearchResultFragment.newInstance(keyword, System.currentTimeMillis(), companyId);
        results.setListeners(null, this);
        // Added over the screen with a back-stack entry, so back pops the results.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, results, SEARCH_RESULT_TAG)
                .addToBackStack(SEARCH_RESULT_TAG)
                .commit();
    }

    /** A touch on the results puts the keyboard away. */
    public void onResultTouchDown() {
        View focus = getCurrentFocus();
        // With nothing focused there is no keyboard to hide, and nothing happens.
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A tapped news row of the results opens its page. */
    @Override
    public void onNewsItemClick(SearchItem item) {
        openUrl(item.url);
    }

    /** Nothing more is to be done when the touch ends. */
    public void onResultTouchUp() {
    }

    /** A search that could not be sent or failed; may be called off the main thread. */
    public void onSearchError() {
        // The toast is posted to the main thread because the caller may be on another thread.
        runOnUiThread(() -> Toast.makeText(this, R.string.search_failed, Toast.LENGTH_SHORT).show());
    }
}
