/*
 * Reads the platform's status_bar_height dimen by name; getIdentifier gives 0 when the platform
 * defines none, and then the height is 0.
 */
package app.ui;

import android.content.res.Resources;

import com.bravano.vvportal.BaseApplication;

/**
 * Sizes of the screen's system parts.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The status bar height in pixels, 0 if the system defines none. */
    public static int getStatusBarHeight() {
        Resources resources = BaseApplication.instance.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
