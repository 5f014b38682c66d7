/*
 * Stores and reads last-fetch timestamps in the shared AppPreferences, one long per key built from
 * the item id or the shelf and app ids. The singleton holds no state of its own.
 */
package timer;

import app.prefs.AppPreferences;
import storage.ClientSession;

/**
 * When each cached list was last fetched (ms since the epoch, 0 = never), kept in the app's settings.
 */
public final class CacheTimer {

    private static final CacheTimer INSTANCE = new CacheTimer();

    public static CacheTimer getInstance() {
        return INSTANCE;
    }

    /** The fetch time of a plain cached item. */
    public long getItemTime(ClientSession session, int item) {
        // Item 5 reads the key "cache_time_item_5"; a key that was never set reads 0, which means
        // never fetched.
        return AppPreferences.prefs.getLong("cache_time_item_" + item, 0L);
    }

    /** Keeps the fetch time of a plain cached item, read by getItemTime. */
    public void setItemTime(ClientSession session, int item, long time) {
        AppPreferences.prefs.edit().putLong("cache_time_item_" + item, time).apply();
    }

    /** The fetch time of the book info of one shelf of one app. */
    public long getBookInfoTime(ClientSession session, int shelfId, int appId) {
        // The underscore between the ids keeps shelf 1 of app 23 ("1_23") apart from shelf 12 of
        // app 3 ("12_3").
        return AppPreferences.prefs.getLong("cache_time_book_info_" + shelfId + "_" + appId, 0L);
    }
}
