package app.pricing;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user why a permission is asked for (shown alongside the system request).
 */
public final class PermissionDialog {

    private PermissionDialog() {
    }

    public static void show(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).show();
    }
}
