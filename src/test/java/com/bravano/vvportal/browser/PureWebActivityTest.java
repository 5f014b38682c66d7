/*
 * Tests the in-app browser. Each test launches the home against a local ServerStandIn and asks it
 * to open a URL or item. It then builds PureWebActivity from the recorded Intent and works on its
 * WebView through Robolectric's shadow, calling the WebViewClient, the WebChromeClient and the
 * CourseWebInterface bridge directly. Assertions read the last loaded URL, the last evaluated
 * script, started activities and dialogs. The web field is set only by openedPage, so tests that
 * use it must call that first.
 */
package com.bravano.vvportal.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.webapp.activity.WebPageActivity;
import com.fudanpress.aIVj1J1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SeriesDetailAdapter;

import app.prefs.AppPreferences;

import model.BookInfo;
import web.JsBridge;
import standin.ServerStandIn;

/** The app's browser: pages the home opens in it, and the links followed inside them. */
@RunWith(RobolectricTestRunner.class)
public class PureWebActivityTest {

    private ServerStandIn server;
    private CourseActivity home;
    private PureWebActivity web;

    @Before
    public void launchHome() throws Exception {
        server = StartApp.startServer();
        // The home is launched before every test so each test can route through it; the cast holds
        // because the launcher activity is a CourseActivity.
        home = (CourseActivity) StartApp.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the browser the home asked for and returns its page view. */
    private WebView openedPage() {
        // Reads and removes the next recorded start, so each openUrl needs its own openedPage
        // call, as in the first test.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PureWebActivity.class.getName(), next.getComponent().getClassName());
        web = Robolectric.buildActivity(PureWebActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // The WebView is located by position, as the first child of the activity's container view.
        return (WebView) ((ViewGroup) web.findViewById(R.id.vg_of_webPageActivity)).getChildAt(0);
    }

    @Test
    public void openUrlShowsTheServersPageInTheBrowser() {
        // A relative path is joined to the server's base URL with a slash, while an absolute URL
        // is loaded unchanged, as the next pair shows.
        home.openUrl("news/61");
        assertEquals(server.baseUrl() + "/news/61", shadowOf(openedPage()).getLastLoadedUrl());
        home.openUrl("https://example.com/a?b=1");
        assertEquals("https://example.com/a?b=1", shadowOf(openedPage()).getLastLoadedUrl());
    }

    @Test
    public void webPageItemOpensItsPage() {
        BookInfo guide = new BookInfo();
        // The item is routed by its type, and its relative url is resolved against the base URL
        // just as openUrl's is.
        guide.itemType = 42;
        guide.url = "web/106";
        home.openBookItem(guide);
        assertEquals(server.baseUrl() + "/web/106", shadowOf(openedPage()).getLastLoadedUrl());
    }

    @Test
    public void linksAfterATypedPageCarryTheUser() {
        home.openUrl("news/61");
        WebView page = openedPage();
        WebViewClient client = shadowOf(page).getWebViewClient();
        // An ordinary link is not reloaded through loadUrl, so the last loaded URL stays the first
        // page.
        client.shouldOverrideUrlLoading(page, "https://example.com/plain");
        assertEquals(server.baseUrl() + "/news/61", shadowOf(page).getLastLoadedUrl());
        // Visiting a link whose query has type=3 switches on the user marking for later links; its
        // own return value is not checked.
        client.shouldOverrideUrlLoading(page, "https://example.com/exam?type=3");
        // The next link is taken over (true) and reloaded with user_id and system=2 appended after
        // its own query with an ampersand.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://example.com/next?x=1"));
        int user = BaseApplication.instance.getUserInfo().id;
        assertEquals("https://example.com/next?x=1&user_id=" + user + "&system=2", shadowOf(page).getLastLoadedUrl());
        // A link that already carries user_id is left alone, so the last loaded URL is still the
        // previous rewrite.
        client.shouldOverrideUrlLoading(page, "https://example.com/mine?user_id=5");
        assertEquals("https://example.com/next?x=1&user_id=" + user + "&system=2", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aSignedInTokenGoesOnlyToTheOpenedSiteAndLinksStillCarryTheUser() {
        // A status of 1, a token and a current time in seconds mark the user as signed in before
        // the page opens; commit writes synchronously, so the browser reads the values.
        AppPreferences.prefs.edit().putInt("token_status", 1).putString("user_token", "token-1")
                .putInt("user_token_time", (int) (System.currentTimeMillis() / 1000)).commit();
        home.openUrl("news/61");
        WebView page = openedPage();
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A finished page on another host gets no script, so the token is never sent outside the
        // opened site's host.
        client.onPageFinished(page, "https://example.com/elsewhere");
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
        // Only a page on the server's own host is handed a script carrying the token in quotes.
        client.onPageFinished(page, server.baseUrl() + "/news/62");
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("'token-1'"));

        // With a token set, links after a type=3 page are still taken over.
        client.shouldOverrideUrlLoading(page, "https://example.com/exam?type=3");
        assertTrue(client.shouldOverrideUrlLoading(page, "https://example.com/next"));
    }

    @Test
    public void aPickedFileReachesThePageOnce() throws Exception {
        // Storage permissions are granted up front, so the chooser can go straight to the picker.
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.openUrl("news/61");
        WebView page = openedPage();
        List<Uri[]> answers = new ArrayList<>();
        // The callback is answers::add, so every answer the page receives adds one array; passing
        // null for the chooser params is accepted here.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        StartApp.settle();
        // 444 is the request code the picker activity is started with, and the result below must
        // come back under it.
        assertEquals(444, shadowOf(web).getNextStartedActivityForResult().requestCode);
        Uri picked = Uri.parse("content://files/essay.jpg");
        web.onActivityResult(444, Activity.RESULT_OK, new Intent().setData(picked));
        // a later result that comes back cancelled gives the page no second answer
        web.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertEquals(picked, answers.get(0)[0]);
    }

    @Test
    public void pageOpensAnotherPageUnderATitleBar() throws Exception {
        home.openUrl("news/61");
        WebView page = openedPage();
        Object bridge = shadowOf(page).getJavascriptInterface("CourseWebInterface");
        // The bridge is looked up by name and called by reflection with the JSON a page would
        // send.
        bridge.getClass().getMethod("openWebView", String.class).invoke(bridge, "{\"url\": \"https://example.com/enroll\"}");
        // Runs the work the bridge call posted to the main thread before the next start is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(web).getNextStartedActivity();
        WebPageActivity opened = Robolectric.buildActivity(WebPageActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // WebPageActivity holds its WebView as the first child of its own container, just as
        // PureWebActivity does.
        WebView inner = (WebView) ((ViewGroup) opened.findViewById(R.id.container_webview_pure)).getChildAt(0);
        assertEquals("https://example.com/enroll", shadowOf(inner).getLastLoadedUrl());
        assertEquals(View.VISIBLE, opened.findViewById(R.id.pft_read_record).getVisibility());
    }

    @Test
    public void pageBuyingAVipHearsItStaysUnpaid() throws Exception {
        home.openUrl("news/62");
        WebView page = openedPage();
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("CourseWebInterface");
        // No order gets paid in this setup, so both calls report false to the page. buyCallback
        // gets two zeros, while buyEssayMarkingVip calls buycallback, spelled with a lower-case c,
        // with one.
        bridge.buyWisdomVip("{\"series_id\": 201, \"series_identifier\": \"s201\", \"company_id\": 1, \"company_idf\": \"fudan\"}");
        StartApp.settle();
        assertEquals("javascript:buyCallback(false,0,0)", shadowOf(page).getLastEvaluatedJavascript());
        bridge.buyEssayMarkingVip("{\"series_id\": 201}");
        StartApp.settle();
        assertEquals("javascript:buycallback(false,0)", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void pageOpensASeriesWithItsBooks() throws Exception {
        home.openUrl("news/62");
        JsBridge bridge = (JsBridge) shadowOf(openedPage()).getJavascriptInterface("CourseWebInterface");
        // The series opens in a dialog backed by SeriesDetailAdapter; settle lets its books load
        // from the server before the texts are read.
        bridge.openSeriesDetail("{\"series_id\": 201, \"series_identifier\": \"s201\", \"title\": \"作文批改\"}");
        StartApp.settle();
        Dialog series = ShadowDialog.getLatestDialog();
        RecyclerView list = series.findViewById(R.id.rv_list);
        assertTrue(list.getAdapter() instanceof SeriesDetailAdapter);
        List<String> texts = StartApp.visibleTexts(series.getWindow().getDecorView());
        // Both the dialog title and one loaded book's name must appear, which shows the list was
        // filled.
        assertTrue(texts.toString(), texts.containsAll(List.of("作文批改", "作文批改（一年）")));
    }
}
