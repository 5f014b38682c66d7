/*
 * Static helpers that act on an activity: one asks the app's base screen type to reload, the other
 * relaunches the app from its launcher entry.
 */
package app.pricing;

import android.app.Activity;
import android.content.Intent;

import com.bravano.vvportal.activity.BaseActivity;

/**
 * Refreshes or restarts a screen.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Asks the screen to show its data again. */
    public static void refresh(Activity activity) {
        // Only activities of the base screen type react; any other activity is left as it is.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).refreshHome();
        }
    }

    /** Starts the app's launcher screen afresh and closes this one. */
    public static void restart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK starts the launcher screen in a fresh task and drops the
            // screens stacked before it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // This screen is finished even when the package has no launch intent.
        activity.finish();
    }
}
