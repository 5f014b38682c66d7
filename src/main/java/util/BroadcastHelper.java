package util;

import android.content.Intent;

import com.bravano.vvportal.BaseApplication;

/**
 * Sends the app's broadcasts.
 */
public final class BroadcastHelper {

    /** Action of the broadcast that says network work was held back on mobile data. */
    public static final String ACTION_NETWORK_RESTRICTED = "bcast_network_restricted";

    private BroadcastHelper() {
    }

    public static void send(Intent intent) {
        intent.setPackage(BaseApplication.instance.getPackageName());
        BaseApplication.instance.sendBroadcast(intent);
    }

    /** Tells the screens that mobile data is restricted; showFreeBannerOnce goes along as an extra. */
    public static void sendNetworkRestricted(boolean showFreeBannerOnce) {
        send(new Intent(ACTION_NETWORK_RESTRICTED).putExtra("show_free_banner_once", showFreeBannerOnce));
    }

    // --- (personal) ---
    public static void register(android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
        androidx.core.content.ContextCompat.registerReceiver(BaseApplication.instance, receiver, filter,
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void unregister(android.content.BroadcastReceiver receiver) {
        BaseApplication.instance.unregisterReceiver(receiver);
    }
}
