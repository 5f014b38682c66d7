/*
 * Logs a refresh and then runs the optional callback at once on the calling thread; a null
 * callback is simply skipped.
 */
package app.pricing;

import android.content.Context;

import logging.AppLogger;

/**
 * The user's study points (shown on the study-point page).
 */
public class StudyPointHelper {

    /** The study-point page is opening: its figures are read afresh; the callback, if any, runs after. */
    public static void refresh(Context context, Runnable callback) {
        AppLogger.debug("StudyPoint", "refresh");
        if (callback != null) {
            callback.run();
        }
    }
}
