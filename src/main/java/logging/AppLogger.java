/*
 * Sends messages and throwables to Android's logcat at the info, debug, warn or error level, under
 * the app tag or a tag the caller gives. Messages pass through String.valueOf, so a null message
 * is logged as the text "null". Several methods write identical lines: log and info,
 * error(Throwable) and logError, logException and printException.
 */
package logging;

import android.util.Log;

/**
 * The app's log: everything goes to logcat under the tag "vvportal" unless a tag is given.
 */
public final class AppLogger {

    private static final String TAG = "vvportal";

    /**
     * Private, so the class is used only through its static methods.
     */
    private AppLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Logs a failure; a null throwable is logged as such. */
    public static void error(Throwable throwable) {
        // Log.e with a throwable also writes its stack trace.
        Log.e(TAG, "error", throwable);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    // Tagged levels

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void printException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}
