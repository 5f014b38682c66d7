package logging;

import android.util.Log;

/**
 * The app's log: lines go to logcat under one tag.
 */
public class AppLogger {

    private static final String TAG = "vvportal";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
