/*
 * A full-screen page that loads a URL from the launching intent into a WebView created in code and
 * placed in a container. In token mode it also enables DOM storage and JavaScript and checks the
 * stored token's age to post a refresh or replace event. When the stored status allows, it writes
 * the token into the page's storage and writes it again after pages from the same host finish. A
 * link client watches for certain type query values and from then on appends the user id to links;
 * back only pops fragments, and the title bar's return callback finishes the activity.
 */
package com.bravano.vvportal.webapp.activity;

import helper.CryptoConfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.pricing.ConfigUtils;
import app.pricing.WebViewHelper;
import app.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import model.BookInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import account.TimeUtil;
import account.TokenRefreshEvent;
import account.TokenReplaceEvent;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.customview.PopupFragmentTitle;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.personal.PersonalFragment;

import logging.AppLogger;

public class WebPageActivity extends CourseActivity {

    @BindView(R.id.container_webview_pure)
    ViewGroup container;
    @BindView(R.id.rrpb_pure_web)
    RoundRectProgressBar rrpb;
    @BindView(R.id.pft_read_record)
    PopupFragmentTitle pft;

    /**
     * Set once in onCreate from the KEY_DATA extra.
     */
    private String pageUrl;

    private WebView webView;


    /**
     * Set to true by the link client once a link with type 2, 3 or 4 is seen and never reset for
     * this activity. After that, links without a user_id get one appended.
     */
    private boolean appendUserId;

    /**
     * Kept in a field so the token-mode client installed later can delegate link handling to it
     * instead of dropping it.
     */
    private WebViewClient linkClient;

    @Override
    public void handleBackPress() {
        // With an empty fragment back stack nothing happens, so back never closes this activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (!isBackIntercepted()) {
                super.onBackPressed();
                onFragmentBack();
            }
        }
    }

    @Override
    public void onNavigationBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            if (!isBackIntercepted()) {
                super.onBackPressed();
                onFragmentBack();
            }
        }
    }

    @Override
    protected PersonalFragment getPersonalFragment() {
        return null;
    }

    @Override
    protected void onSetupExtra() {

    }

    @Override
    public void onFlagsChanged(boolean blurViewIsVIPGoodsDetail, boolean blurViewIsVIPGoods, boolean
            blurViewIsVIPDetail, boolean blurViewIsBookStore) {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    protected void initViewIds() {
        seriesViewId = R.id.serise_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy, so the bus drops its reference when the activity is
        // destroyed.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_webapp_web);

        CryptoConfig.setupActivity(this);

        // Must follow setContentView, since the bound views come from that layout; initWebView
        // then uses container and pft.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("KEY_DATA");
        intent.getStringExtra("KEY_TAG");

        initWebView();

        // Posted to the WebView's queue, so loading runs after onCreate returns and the view is
        // attached.
        webView.post(() -> loadPage());
    }

    private void loadPage() {
        // Outside token mode the URL loads with only the settings WebViewHelper applied, and no
        // token is written.
        if (ConfigUtils.isTokenMode()) {
            loadUrlWithToken(pageUrl);
        } else {
            webView.loadUrl(pageUrl);
            Log.e("Pader(WebView)", "loadUrl: " + pageUrl);
            webView.requestFocus();
        }
    }

    private void quit() {
        Log.e("WabApp", "  <QuitTitle> ");
        finish();
    }

    /**
     * The field is nulled after release, so a second call does nothing.
     */
    private void releaseWebView() {
        if (webView != null) {
            WebViewHelper.release(webView);
            webView = null;
        }
    }

    private void loadUrlWithToken(String bookUrl) {
        // DOM storage and JavaScript must be on before the storage scripts below can take effect.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        webView.loadUrl(bookUrl);

        String saveToken = AppPreferences.getUserToken();
        int tokenTime = AppPreferences.getUserTokenTime();

        Log.d("pageOneFragment", " <Token> " + (TextUtils.isEmpty(saveToken) ? "empty" : "present"));
        Log.d("pageOneFragment", " <tokenTime> " + tokenTime);

        Log.d("pageOneFragment", " <tokenTimeNew_B> 是否超过3.5小时 " + TimeUtil.isOverHours(tokenTime, 3.5));
        Log.d("pageOneFragment", " <tokenTimeNew_B> 是否超过4小时 " + TimeUtil.isOverHours(tokenTime, 4));

        // Skipped entirely when no token is stored or tokenTime is -1, which leaves the page as
        // loaded above under the link client.
        if (!TextUtils.isEmpty(saveToken) && tokenTime != -1) {

            //判断 saveToken 是否过期
            if (TimeUtil.isOverHours(tokenTime, 3.5)) {
                if (TimeUtil.isOverHours(tokenTime, 4)) {
                    //Token 大于4h 重新获取
                    Log.e("pageOneFragment", " <重新获取Token> ");
                    EventBus.getDefault().post(new TokenRefreshEvent());
                } else {
                    Log.e("pageOneFragment", " <置换Token> ");
                    EventBus.getDefault().post(new TokenReplaceEvent(saveToken));
                }
            } else {
                Log.v("pageOneFragment", " <Token有效> ");
            }

            Log.v("pageOneFragment", " <Token> " + (TextUtils.isEmpty(saveToken) ? "empty" : "present"));
            Log.v("pageOneFragment", " <Token_Time> " + tokenTime);
            Log.v("pageOneFragment", " <Token_Status> " + AppPreferences.getTokenStatus());

            // Writing into the page happens only when the stored status is 1; any other status
            // leaves the link client as the WebView's client.
            if (AppPreferences.getTokenStatus() == 1) {

                String script = "javascript:localStorage.setItem('token', '" + saveToken + "');";
                String script1 = "javascript:localStorage.setItem('token_time', '" + tokenTime + "');";
                String script2 = "javascript:sessionStorage.setItem('token', '" + saveToken + "');";
                String script3 = "javascript:sessionStorage.setItem('token_time', '" + tokenTime + "');";
                // These run against the page still loading from loadUrl(bookUrl) just above, so
                // the same values are written again in onPageFinished.
                webView.loadUrl(script);
                webView.loadUrl(script1);
                webView.loadUrl(script2);
                webView.loadUrl(script3);

                // This replaces linkClient as the WebView's client but delegates link decisions to
                // it, so user-id appending keeps working.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return linkClient.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Returns early when the finished page's host differs from bookUrl's host,
                        // so the token is written only to the requested host; e.g. a link followed
                        // to another host finishes with no write.
                        if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(bookUrl).getHost())) {
                            return;
                        }

                        final String script = "window.localStorage.setItem('token','" + saveToken + "');";
                        final String script1 = "window.localStorage.setItem('token_time','" + tokenTime + "');";

                        final String scriptSDK18_Execute = "javascript:(funcation({ var localStorage = window.localStorage;localStorage.setItem('token','" + saveToken + "')localStorage.setItem('token_time','" + tokenTime + "')}))()";

                        // evaluateJavascript is available from KITKAT on; older versions fall back
                        // to a javascript: URL followed by a reload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Each statement ends with a semicolon, so the concatenation runs as
                            // one script.
                            view.evaluateJavascript(script + script1, null);
                        } else {
                            view.loadUrl(scriptSDK18_Execute);
                            view.reload();
                        }
                    }
                });
            }
        }
    }

    private void initWebView() {
        pft.setVisibility(View.VISIBLE);

        pft.setPTFReturnCallback(this::quit);

        // Created with the application instance as context rather than this activity, and freed in
        // onDestroy through releaseWebView.
        webView = new WebView(BaseApplication.instance);
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //配置webview
        WebViewHelper.configureSettings(webView);
        WebViewHelper.configureView(webView);

        linkClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any failure while parsing or rebuilding the URL is logged, and the final false
                // lets the WebView load the link itself.
                try {
                    Uri uri = Uri.parse(url);
                    Log.e("Pader（webView回调）", "url== " + url);
                    String type = uri.getQueryParameter("type");
                    String userId = uri.getQueryParameter("user_id");
                    // A type of 2, 3 or 4 loads normally and turns on user-id appending for every
                    // later link.
                    if (type != null && (type.equals("2") || type.equals("3") || type.equals("4"))) {
                        appendUserId = true;
                        return false;
                    } else if (appendUserId && userId == null) {
                        String userString = "user_id=" + BaseApplication.instance.getUserInfo().id +
                                "&system=2";
                        if (url.contains("?")) {
                            url = url + "&" + userString;
                        } else {
                            url = url + "?" + userString;
                        }
                        // Uses the activity's field because the callback parameter shadows the
                        // name webView.
                        WebPageActivity.this.webView.loadUrl(url);
                        // True tells the WebView not to load the original URL, since the rewritten
                        // one is already loading.
                        return true;
                    }
                } catch (Exception e) {
                    AppLogger.logError(e);
                }
                return false;
            }
        };
        webView.setWebViewClient(linkClient);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released and the bus registration removed before the base class tears
        // down.
        releaseWebView();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Packs url and title into the extras that onCreate reads.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("KEY_DATA", url);
        intent.putExtra("KEY_TAG", title);
        context.startActivity(intent);
    }

    @Override
    public void onBookClick(BookInfo bookInfo) {
        openBookItem(bookInfo);
    }
}
