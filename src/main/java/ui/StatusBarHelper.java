/*
 * Applies one fixed status-bar setup through StatusBarBuilder; the chained settings take effect
 * only at apply().
 */
package ui;

import android.app.Activity;

import app.statusbar.StatusBarBuilder;

/**
 * The status bar of the app's page screens: white with dark icons and text.
 */
public class StatusBarHelper {

    public static void setup(Activity activity) {
        StatusBarBuilder.with(activity).darkFont(true).color("#ffffff").apply();
    }
}
