/*
 * A single static timestamp, guarded by the class lock, is shared by every caller in the process.
 */
package helper;

import android.os.SystemClock;

/**
 * Tells a fast repeat tap (within 500 ms of the last counted one) from a real one. A clock earlier than the last
 * tap's (it started again) counts as a new tap.
 */
public final class ClickUtil {
    private static final long MIN_INTERVAL = 500L;
    /**
     * Starts one interval back, so the first tap is never fast: at now 0, 0 - (-500) = 500, which
     * is not under 500.
     */
    private static long lastClick = -MIN_INTERVAL;

    private ClickUtil() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now >= lastClick && now - lastClick < MIN_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
