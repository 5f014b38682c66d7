/*
 * Three stateless static calls on the given activity. One turns on the secure window flag, and the
 * other two request landscape or portrait orientation. The last orientation request wins.
 */
package helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/**
 * Window settings of the screens that show protected content: no screenshots or recordings, and
 * the video page's turn to full screen and back.
 */
public class CryptoConfig {

    /** The screen's content is kept out of screenshots and screen recordings. */
    public static void setupActivity(Activity activity) {
        // Passing FLAG_SECURE as both value and mask turns it on and leaves every other window
        // flag as it was.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** The video goes full screen (landscape). */
    public static void openVideoPage(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** The video leaves full screen (portrait). */
    public static void closeVideoPage(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
