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
        return AppPreferences.prefs.getLong("cache_time_item_" + item, 0L);
    }

    /** The fetch time of the book info of one shelf of one app. */
    public long getBookInfoTime(ClientSession session, int shelfId, int appId) {
        return AppPreferences.prefs.getLong("cache_time_book_info_" + shelfId + "_" + appId, 0L);
    }
}
