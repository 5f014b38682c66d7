/*
 * Shows the title and message in a dialog whose only button, OK, just closes it; the caller gets
 * no callback when it closes.
 */
package app.pricing;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Tells the user why a permission is about to be asked for, before the system asks.
 */
public class PermissionDialog {

    public static void show(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
