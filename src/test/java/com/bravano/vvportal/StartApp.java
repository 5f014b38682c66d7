/*
 * Shared helpers that run the app under Robolectric for every test here. startServer points the
 * app's config at a local ServerStandIn, and launch resolves and starts the launcher activity.
 * settle pumps the paused main looper until the server's answers have been handled, and
 * visibleTexts walks a view tree for assertions. Tests call startServer before launch so the first
 * screen's requests reach the local server, then stop the server afterwards. start is itself a
 * runnable entry that prints the first screen's texts.
 */
package com.bravano.vvportal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.util.List;

import standin.ServerStandIn;

/**
 * The start: runs the app under Robolectric, launches the manifest's MAIN/LAUNCHER activity and prints the
 * visible texts of its screen. Not a test (surefire's patterns skip it): {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ServerStandIn server = startServer();
        try {
            Activity activity = launch();
            // Prints the activity class and the server's base URL ahead of the texts, so the
            // output shows which screen and which server it came from.
            System.out.println("== " + activity.getClass().getName() + " (server stand-in at " + server.baseUrl() + ")");
            for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
        } finally {
            server.stop();
        }
    }

    /** Tells the app it is on Wi-Fi (the mobile-data restriction does not apply). */
    public static void onWifi() {
        // The capabilities below are attached to whatever network getActiveNetwork returns, so
        // code that asks about the active network sees Wi-Fi with internet access.
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Starts the server stand-in on a free loopback port and points the app's base-URL setting (and WeChat's API host) at it. */
    public static ServerStandIn startServer() throws IOException {
        ServerStandIn server = ServerStandIn.start();
        // Both settings get the same base URL, so requests to either host go to this one server;
        // call this before launch, while no screen has built a request yet.
        BaseApplication.instance.appConfig.baseUrl = server.baseUrl();
        BaseApplication.instance.appConfig.weChatApiUrl = server.baseUrl(); // WeChat's API too
        return server;
    }

    /**
     * Runs the main thread's work, the answers of server requests included, until it has had nothing to do for
     * a while (or 10 s have passed).
     */
    public static void settle() throws InterruptedException {
        // The loop ends once 500 ms pass with the looper found idle at every check, or at the 10 s
        // deadline. For example, an answer handled at 300 ms resets quietSince, so the loop runs
        // until at least 800 ms.
        long deadline = System.currentTimeMillis() + 10_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                // Runs every task now due; answers that background threads post later land on the
                // queue and are caught by a later pass.
                ShadowLooper.idleMainLooper();
                quietSince = System.currentTimeMillis();
            }
            // The sleep gives background request threads time to deliver between checks instead of
            // spinning.
            Thread.sleep(10);
        }
    }

    /** Starts the launcher activity that the manifest names and lets its main-thread work run. */
    public static Activity launch() throws Exception {
        // Limiting the query to the app's own package with MAIN and LAUNCHER finds the activity
        // the manifest marks as the entry point.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Takes the first match; with no launcher activity, get(0) throws
        // IndexOutOfBoundsException.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, so the views exist and
        // are attached to a window before texts are read.
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // Runs the work queued during setup once before settle starts timing quiet periods.
        ShadowLooper.idleMainLooper();
        settle();
        return activity;
    }

    /**
     * Texts come out depth-first in child-index order, the order tests compare lists against; a
     * hidden root gives an empty list.
     */
    public static java.util.List<String> visibleTexts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not VISIBLE or the view is not
        // attached, so a hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so blank labels never appear in the lists tests compare.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
