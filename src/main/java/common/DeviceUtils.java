package common;

import android.content.res.Configuration;

import com.bravano.vvportal.BaseApplication;

/**
 * Screen facts for layouts: tablets are screens of at least 600dp on the short side, large tablets
 * of at least 720dp; a large device has a large or bigger screen layout.
 */
public class DeviceUtils {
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
        return (config().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth() {
        return BaseApplication.instance.getResources().getDisplayMetrics().widthPixels;
    }

    // --- (personal) ---
    public static android.util.DisplayMetrics getDisplayMetrics() {
        return BaseApplication.instance.getResources().getDisplayMetrics();
    }
}
