/*
 * A builder that collects a font choice and a colour, then writes both to the activity's window in
 * apply. Each call to with makes a new builder, and unset options default to light text and no
 * colour change.
 */
package app.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Styles an activity's status bar: dark or light icons and text, and a background colour.
 * Nothing changes on the window until apply().
 */
public final class StatusBarBuilder {

    private final Activity activity;
    private boolean darkFont;
    private String color;

    private StatusBarBuilder(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarBuilder with(Activity activity) {
        return new StatusBarBuilder(activity);
    }

    /** Dark icons and text, for a light status bar background. */
    public StatusBarBuilder darkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** The background colour, as "#rrggbb" or "#aarrggbb". */
    public StatusBarBuilder color(String color) {
        this.color = color;
        return this;
    }

    /** Sets the font style (light unless darkFont was asked for) and, if one was given, the colour. */
    public void apply() {
        // Below API 23 nothing changes, since the light status bar flag exists only from that
        // level on.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Only the light status bar bit is toggled; the other system UI flags already set are
        // kept.
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
        if (color != null) {
            // The window must draw the system bar backgrounds, or setStatusBarColor has no visible
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // parseColor throws IllegalArgumentException for text it cannot read, such as a colour
            // without its leading '#'.
            window.setStatusBarColor(Color.parseColor(color));
        }
    }
}
