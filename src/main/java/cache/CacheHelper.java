/*
 * Reads the stored fetch time of one series list, keyed by all five arguments.
 */
package cache;

import app.prefs.AppPreferences;

/**
 * When each cached series list was last fetched (ms since the epoch, 0 = never), kept in the app's settings.
 */
public final class CacheHelper {

    private static final CacheHelper INSTANCE = new CacheHelper();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    public long getSeriesCacheTime(int appId, int shelfId, int identify, String key, int item) {
        // Example: appId 3, shelfId 5, identify 1, key "x" and item 2 read the setting
        // "cache_time_series_3_5_1_x_2".
        return AppPreferences.prefs.getLong("cache_time_series_" + appId + "_" + shelfId + "_" + identify + "_" + key + "_" + item, 0L);
    }
}
