/*
 * Sends and receives the app's broadcasts inside the app: every send is pinned to the app's own
 * package, and receivers are registered as not exported. Named actions for network restriction and
 * shelf changes each have a small sender that sets the action and any extras. Screens register
 * with a filter on the same action constants and unregister when they are done.
 */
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
        // setPackage limits delivery to receivers in this app's package, so other apps never
        // receive these intents.
        intent.setPackage(BaseApplication.instance.getPackageName());
        BaseApplication.instance.sendBroadcast(intent);
    }

    /** Tells the screens that mobile data is restricted; showFreeBannerOnce goes along as an extra. */
    public static void sendNetworkRestricted(boolean showFreeBannerOnce) {
        // Receivers read the flag from the "show_free_banner_once" extra, so the key must match on
        // both sides.
        send(new Intent(ACTION_NETWORK_RESTRICTED).putExtra("show_free_banner_once", showFreeBannerOnce));
    }

    // Receivers of the app's broadcasts

    /** Registers a receiver of the app's own broadcasts (those sent with send). */
    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        // ContextCompat uses the platform flag on newer Android and falls back to plain
        // registration on older versions; RECEIVER_NOT_EXPORTED stops other apps from sending to
        // this receiver.
        ContextCompat.registerReceiver(BaseApplication.instance, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /** A receiver that is not (or no longer) registered is skipped. */
    public static void unregister(BroadcastReceiver receiver) {
        try {
            // Unregistering twice, or before registering, throws IllegalArgumentException; it is
            // swallowed, so this can be called from any teardown path.
            BaseApplication.instance.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    // Shelf changes

    public static final String ACTION_BOOK_REMOVED = "bcast_book_removed";
    /**
     * Receivers of a removed book and of a deleted series both read the id from "book_id"; only
     * the action says which kind was removed.
     */
    public static final String ACTION_SERIES_DELETED = "bcast_series_deleted";
    public static final String ACTION_SHELF_REFRESH = "bcast_shelf_refresh";
    public static final String ACTION_SHELF_UPDATE = "bcast_shelf_update";

    /** A book was taken off the shelf. */
    public static void notifyRemoved(int bookId) {
        send(new Intent(ACTION_BOOK_REMOVED).putExtra("book_id", bookId));
    }

    /** A series was taken off the shelf. */
    public static void notifyDeleted(int bookId) {
        send(new Intent(ACTION_SERIES_DELETED).putExtra("book_id", bookId));
    }

    /** The shelf's stored data changed: screens reload it. */
    public static void notifyRefresh() {
        // Refresh and update carry no extras, so receivers tell them apart by action alone.
        send(new Intent(ACTION_SHELF_REFRESH));
    }

    /** The shelf's rows changed. */
    public static void notifyUpdate() {
        send(new Intent(ACTION_SHELF_UPDATE));
    }
}
