/*
 * Robolectric tests that launch the home screen, type a keyword into its search field and check
 * what SearchResultFragment shows for the answers of a ServerStandIn started afresh for each test.
 * Before each test the active network is given Wi-Fi and internet capabilities, and the offline
 * test later removes them. search fills the field and clicks, then results polls the fragment's
 * view until a condition given by the test holds on its list. count reads the result-count label
 * beside that list, and Taps gathers the entries that a row tap posts on the app's event bus.
 */
package com.bravano.vvportal.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.fudanpress.aIVj1J1.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import bus.EventBusHelper;
import dict.holder.EntryRef;
import model.BookInfo;
import standin.ServerStandIn;

/** Search from the launcher: SearchResultFragment on the home, its results from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    private ServerStandIn server;
    private ConnectivityManager cm;

    @Before
    public void startServerOnWifi() throws Exception {
        server = StartApp.startServer();
        cm = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The capabilities are built by hand and bound to whatever network getActiveNetwork
        // returns, so the app's connectivity checks see an internet-capable Wi-Fi link;
        // searchWithoutNetworkReportsAnError replaces them with null for the same network.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Types the keyword into the launcher's search field and taps search. */
    private static RecyclerView search(FragmentActivity home, String keyword, Predicate<RecyclerView> done) throws Exception {
        ((TextView) home.findViewById(R.id.et_book_set_search)).setText(keyword);
        home.findViewById(R.id.btn_book_set_search).performClick();
        return results(home, done);
    }

    /** Lets the search run until done holds for the result list, laying the list out tall. */
    private static RecyclerView results(FragmentActivity home, Predicate<RecyclerView> done) throws Exception {
        // Stays null until the fragment tagged SearchResultFragment has been added, which may take
        // several rounds after the click.
        View results = null;
        // The loop ends when done holds or after 10 seconds. A timeout is not a failure in itself:
        // a test whose condition never held fails on its own asserts, and only a fragment that
        // never appeared trips assertNotNull.
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            StartApp.settle();
            if (results == null && home.getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null) {
                results = home.getSupportFragmentManager().findFragmentByTag("SearchResultFragment").getView();
            }
            if (results != null) {
                // Measuring and laying out the view at exactly 1080 by 20000 pixels every round
                // makes the RecyclerView bind its rows as children. Without a layout,
                // getChildCount stays 0, and the large height lets every row of a short result fit
                // at once.
                results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                results.layout(0, 0, 1080, 20000);
            }
        } while ((results == null || !done.test(results.findViewById(R.id.rv_search_result))) && System.currentTimeMillis() < deadline);
        assertNotNull(results);
        return results.findViewById(R.id.rv_search_result);
    }

    /**
     * Assumes the count label sits under the same parent as the list; otherwise findViewById gives
     * null and the getText call throws.
     */
    private static String count(RecyclerView list) {
        return ((TextView) ((View) list.getParent()).findViewById(R.id.tv_search_result_count)).getText().toString();
    }

    public static class Taps {
        final List<BookInfo> books = new ArrayList<>();

        @Subscribe
        public void onTap(EntryRef ref) {
            books.add(ref.entry);
        }
    }

    @Test
    public void searchFromLauncherShowsMatchingBooksAndTapOpensThem() throws Exception {
        FragmentActivity home = (FragmentActivity) StartApp.launch();
        // The condition waits for exactly one laid-out row, which both the count text and the row
        // asserts below rely on.
        RecyclerView list = search(home, "物理", l -> l.getChildCount() == 1);

        assertEquals("共1条结果", count(list));
        View row = list.getChildAt(0);
        assertEquals("大学物理实验资源", ((TextView) row.findViewById(R.id.tv_book_name)).getText().toString());
        Taps taps = new Taps();
        // The subscriber is registered only around performClick, so it sees just the events posted
        // while the click runs; get(0) below throws if none arrived.
        EventBusHelper.getBus().register(taps);
        row.performClick();
        EventBusHelper.getBus().unregister(taps);
        assertEquals(107, taps.books.get(0).id);
    }

    @Test
    public void scopeSearchLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        FragmentActivity home = (FragmentActivity) StartApp.launch();
        // searchMode is set after launch but before the search, so the search that follows runs in
        // this mode; the value stays on the application instance.
        BaseApplication.instance.appInfo.searchMode = 1;
        // 22 items only arrive once a later page has been loaded, so the condition waits on the
        // adapter's item count rather than on laid-out children.
        RecyclerView list = search(home, "阅读", l -> l.getAdapter() != null && l.getAdapter().getItemCount() == 22);

        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("共22条结果", count(list));
    }

    @Test
    public void newsScopeShowsTheNewsOfTheKeywordAndOpensThem() throws Exception {
        FragmentActivity home = (FragmentActivity) StartApp.launch();
        BaseApplication.instance.appInfo.searchMode = 1;
        // With zero results no row ever appears, so the wait ends as soon as the count label has
        // any text.
        RecyclerView list = search(home, "口语", l -> !count(l).isEmpty());
        assertEquals("共0条结果", count(list));

        // the fragment's click handler itself: ButterKnife's debounce is static and a click of an earlier test
        // can leave it shut under Robolectric
        ((SearchResultFragment) home.getSupportFragmentManager().findFragmentByTag("SearchResultFragment"))
                .onScopeBtnClick(((View) list.getParent()).findViewById(R.id.scope_button_60));
        // results is called again without a new search: it finds the same fragment and waits until
        // the news scope's single row is laid out.
        list = results(home, l -> l.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("口语模拟考试开放报名", ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        row.performClick();
        // The news row starts an activity whose KEY_DATA extra is the server's base URL with the
        // news path appended.
        assertEquals(server.baseUrl() + "/news/62", shadowOf(home).getNextStartedActivity().getStringExtra("KEY_DATA"));
    }

    @Test
    public void searchWithoutNetworkReportsAnError() throws Exception {
        FragmentActivity home = (FragmentActivity) StartApp.launch();
        // Null capabilities on the active network make the app see no connection, so the search
        // ends in the failure toast that the condition waits for.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        search(home, "物理", l -> ShadowToast.getLatestToast() != null);

        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
    }
}
