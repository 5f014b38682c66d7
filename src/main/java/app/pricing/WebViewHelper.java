package app.pricing;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings of the web views that show the server's HTML texts.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(false);
        webView.setVerticalScrollBarEnabled(false);
    }
}
