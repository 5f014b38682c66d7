/*
 * Answers layout questions from the application's current Configuration and DisplayMetrics,
 * reached through BaseApplication.instance.
 */
package common;

import android.content.res.Configuration;

import com.bravano.vvportal.BaseApplication;

/**
 * Screen facts for layouts: tablets are screens of at least 600dp on the short side, large tablets
 * of at least 720dp; a large device has a large or bigger screen layout.
 */
public class DeviceUtils {
    /**
     * Read on every call, so answers follow configuration changes such as rotation.
     */
    private static Configuration config() {
        return BaseApplication.instance.getResources().getConfiguration();
    }

    public static boolean isTablet() {
        return config().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeTablet() {
        return config().smallestScreenWidthDp >= 720;
    }

    public static boolean isLargeDevice() {
        // Masks out the size bits of screenLayout. The size constants grow with screen size, so >=
        // LARGE covers large and xlarge.
        return (config().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth() {
        return BaseApplication.instance.getResources().getDisplayMetrics().widthPixels;
    }

    // Course menus
    /** The large and small gaps of list rows, in pixels. */
    public static int largeSpace = Math.round(16 * BaseApplication.instance.getResources().getDisplayMetrics().density);
    /**
     * Like largeSpace, this is computed once at class load from the density at that moment, so
     * BaseApplication.instance must be set first. For example, 8dp at density 2.0 gives 16 px.
     */
    public static int smallSpace = Math.round(8 * BaseApplication.instance.getResources().getDisplayMetrics().density);

    public static android.util.DisplayMetrics getDisplayMetrics() {
        return BaseApplication.instance.getResources().getDisplayMetrics();
    }
}
