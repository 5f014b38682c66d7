package util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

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

    // --- receivers of the app's broadcasts (search) ---

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(BaseApplication.instance, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** A receiver that is not (or no longer) registered is skipped. */
    public static void unregister(BroadcastReceiver receiver) {
        try {
            BaseApplication.instance.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
