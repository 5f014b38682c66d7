/*
 * Receives calls from the app's web pages through methods marked @JavascriptInterface. Each method
 * here only logs the data string it is given under one tag, so any page can call it on any screen,
 * and a screen's subclass overrides the calls it acts on.
 */
package web;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * The app's JavaScript interface for its web pages: the calls every page may make. A screen
 * subclasses it to act on them.
 */
public class JsBridge {
    private static final String TAG = "JsBridge";

    /** The page sells the essay-marking VIP: data is {series_id, series_identifier, company_id, company_idf}. */
    @JavascriptInterface
    public void buyEssayMarkingVip(String data) {
        Log.d(TAG, "buyEssayMarkingVip " + data);
    }

    /** The page sells the smart-teaching VIP, with the same data. */
    @JavascriptInterface
    public void buyWisdomVip(String data) {
        Log.d(TAG, "buyWisdomVip " + data);
    }

    /** The page opens a series: data adds its title. */
    @JavascriptInterface
    public void openSeriesDetail(String data) {
        Log.d(TAG, "openSeriesDetail " + data);
    }
}
