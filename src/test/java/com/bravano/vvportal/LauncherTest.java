/*
 * Checks the app's first screen. It starts the local ServerStandIn, launches the manifest's
 * launcher activity through StartApp, and asserts the activity class and a title taken from the
 * server's app info. The finally block always stops the server, so later tests can bind their own.
 */
package com.bravano.vvportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravano.vvportal.activity.BookSetActivity;

import standin.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherStartsTheHome() throws Exception {
        ServerStandIn server = StartApp.startServer();
        try {
            Activity activity = StartApp.launch();
            assertEquals(BookSetActivity.class, activity.getClass());
            // the title is the app name from the server's app info
            assertTrue(StartApp.visibleTexts(activity.getWindow().getDecorView()).contains("复旦书院 · 数字学习"));
            // No sign-in happens here, so launch must leave the user as the guest account.
            assertTrue(BaseApplication.instance.getUserInfo().isGuest());
        } finally {
            server.stop();
        }
    }
}
