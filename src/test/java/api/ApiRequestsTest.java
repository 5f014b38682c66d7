/*
 * Robolectric tests of ApiRequests: logging in and then loading the user from a local server,
 * error logging when that server is down, network type and mobile-data restriction from shadowed
 * connectivity, and cache expiry read from AppPreferences timestamps. Requests answer through
 * CourseRequestCallback, so each test collects the answer in an Answer and polls StartApp.settle
 * until it arrives. The user info request depends on the login answer being stored first with
 * BaseApplication.instance.setUser.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.android.volley.VolleyError;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.StartApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.prefs.AppPreferences;
import model.AccountInfo;
import standin.ServerStandIn;
import util.BroadcastHelper;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    /** Collects one answer of a request. */
    private static class Answer implements CourseRequestCallback {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onResponse(String response, Map<String, String> headers) {
            result.set(response);
        }

        @Override
        public void onError(Throwable error) {
            result.set(error != null ? error : "null error");
        }

        /**
         * Calls StartApp.settle up to 500 times, stopping early once a result is set; returns null
         * if nothing came back in that time.
         */
        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && result.get() == null; i++) {
                StartApp.settle();
            }
            return result.get();
        }
    }

    /**
     * Fails if the answer was an error, since a Throwable cannot be cast to String; otherwise
     * checks that status is 0 and returns the "data" object.
     */
    private static JsonObject data(Object body) {
        JsonObject json = JsonParser.parseString((String) body).getAsJsonObject();
        assertEquals(0, json.get("status").getAsInt());
        return json.getAsJsonObject("data");
    }

    @Test
    public void logsInThenGetsTheUserInfoFromTheServer() throws Exception {
        ServerStandIn server = StartApp.startServer();
        try {
            Answer login = new Answer();
            ApiRequests.login("LoginTag", "reader@example.com", "reader123", null, 1, login);
            // The login body's data becomes the current user; getUserInfo relies on it, so the
            // order of these two requests matters.
            BaseApplication.instance.setUser(new Gson().fromJson(data(login.await()), AccountInfo.class));

            Answer info = new Answer();
            ApiRequests.getUserInfo("UserTag", info);
            JsonObject user = data(info.await());
            assertEquals(1001, user.get("id").getAsInt());
            assertEquals("张晓明", user.get("name").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void requestErrorsAreLoggedAndHandedToTheCallbackIfAny() throws Exception {
        ServerStandIn server = StartApp.startServer();
        // Stopping the server before any request makes every request below fail with a
        // VolleyError.
        server.stop();
        Answer answer = new Answer();
        ApiRequests.getUserInfo("UserTag", answer);
        assertTrue(answer.await() instanceof VolleyError);

        // With a null callback nothing is handed back, so the only trace of this failure is the
        // log. The expected count of 2 is one error for each failed request.
        ApiRequests.getAppInfo("AppTag", null);
        for (int i = 0; i < 500 && errorsLogged() < 2; i++) {
            StartApp.settle();
        }
        assertEquals(2, errorsLogged());
    }

    private static long errorsLogged() {
        // Counts only error-level entries whose throwable is a VolleyError, so other log output
        // does not change the count.
        return ShadowLog.getLogs().stream().filter(l -> l.type == Log.ERROR && l.throwable instanceof VolleyError).count();
    }

    /**
     * A negative transport sets null capabilities, meaning no network; any other value gives
     * capabilities with internet access over that transport.
     */
    private static void network(int transport) {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = null;
        if (transport >= 0) {
            caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addTransportType(transport);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void networkTypeAndMobileDataRestriction() {
        network(-1);
        // Codes traced here: 0 for no network, 2 for Wi-Fi, 1 for cellular.
        assertEquals(0, ApiRequests.getNetworkType());
        network(NetworkCapabilities.TRANSPORT_WIFI);
        assertEquals(2, ApiRequests.getNetworkType());
        assertFalse(ApiRequests.checkNetworkRestriction(true));
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        assertEquals(1, ApiRequests.getNetworkType());

        // mode 2 restricts mobile data and says so by broadcast; another mode lets it through
        AppPreferences.setMobileNetworkState(2);
        assertTrue(ApiRequests.checkNetworkRestriction(true));
        // The restricting call sends the broadcast itself, so it is the first one recorded.
        List<Intent> sent = shadowOf(BaseApplication.instance).getBroadcastIntents();
        assertEquals(BroadcastHelper.ACTION_NETWORK_RESTRICTED, sent.get(0).getAction());
        assertTrue(sent.get(0).getBooleanExtra("show_free_banner_once", false));
        AppPreferences.setMobileNetworkState(1);
        assertFalse(ApiRequests.isMobileDataRestricted());
    }

    @Test
    public void cacheExpiresAfterAnHourOrFiveMinutesForHistory() {
        // The threshold is one hour, 3,600,000 ms. An age of 3,590,000 ms (59 min 50 s) is fresh
        // and one of 3,610,000 ms (60 min 10 s) has expired. Item 1 is read from the key
        // "cache_time_item_1".
        long now = System.currentTimeMillis();
        AppPreferences.prefs.edit().putLong("cache_time_item_1", now - 3_590_000L).apply();
        assertFalse(ApiRequests.isCacheExpired(null, 1));
        AppPreferences.prefs.edit().putLong("cache_time_item_1", now - 3_610_000L).apply();
        assertTrue(ApiRequests.isCacheExpired(null, 1));
        // a time later than now (clock set back) gives a negative age: fresh
        AppPreferences.prefs.edit().putLong("cache_time_item_1", now + 60_000L).apply();
        assertFalse(ApiRequests.isCacheExpired(null, 1));

        // history (item 4): no user means expired; otherwise five minutes from the stored seconds
        assertTrue(ApiRequests.isCacheExpired(null, 4));
        AccountInfo user = new AccountInfo();
        user.id = 7;
        BaseApplication.instance.setUser(user);
        // The history key carries the user id and holds seconds, not milliseconds. Five minutes is
        // 300 s, so an age of 290 s is fresh and one of 310 s has expired.
        AppPreferences.prefs.edit().putLong("history_update_time_7", now / 1000 - 290).apply();
        assertFalse(ApiRequests.isCacheExpired(null, 4));
        AppPreferences.prefs.edit().putLong("history_update_time_7", now / 1000 - 310).apply();
        assertTrue(ApiRequests.isCacheExpired(null, 4));
    }
}
