/*
 * Static helpers for the app's WebViews: configureSettings and configureView prepare a page view,
 * updateProgress drives its progress bar while a page loads, and release tears it down.
 * setupWebView is a lighter setup for views that show the server's HTML texts.
 */
package app.pricing;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravano.vvportal.customview.RoundRectProgressBar;

/**
 * Set-up, progress and release of the app's page WebViews.
 */
public class WebViewHelper {

    /** Scripts, DOM storage, pages fitted to the screen, no zoom buttons. */
    public static void configureSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Compatibility mode lets an HTTPS page load some HTTP content under WebView's own rules,
        // rather than blocking all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /** Links open inside the view; no scroll bars. */
    public static void configureView(WebView webView) {
        // A plain WebViewClient keeps link navigation inside this view instead of passing it to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /** Stops the page and frees the view. */
    public static void release(WebView webView) {
        webView.stopLoading();
        // The view is detached from its layout before destroy, so no parent keeps holding a
        // destroyed view.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    /** Shows the load progress (0-100); the bar goes once the page is loaded. */
    public static void updateProgress(int progress, RoundRectProgressBar bar) {
        // A null bar is allowed, so pages without a progress bar can share this call.
        if (bar == null) {
            return;
        }
        bar.setProgress(progress);
        // Anything from 100 up hides the bar, and any lower value shows it again, so a new load
        // brings it back.
        bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    // HTML texts

    /** The web views that show the server's HTML texts. */
    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        // With the wide viewport off, the HTML is laid out at the view's own width.
        settings.setUseWideViewPort(false);
        webView.setVerticalScrollBarEnabled(false);
    }
}
