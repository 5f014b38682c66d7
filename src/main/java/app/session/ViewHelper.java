/*
 * Formats lesson lengths into a TextView, hiding or blanking it when the length is zero or less.
 */
package app.session;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Small view helpers for lesson rows.
 */
public class ViewHelper {

    /**
     * Shows a length in seconds as m:ss, or h:mm:ss from an hour on. A length of 0 or less hides
     * the view when hideEmpty is set, and shows nothing otherwise.
     */
    public static void setDuration(TextView view, int seconds, boolean hideEmpty) {
        if (seconds <= 0) {
            view.setText("");
            // With hideEmpty unset, the view stays visible but empty, so the row layout does not
            // shift.
            view.setVisibility(hideEmpty ? View.GONE : View.VISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Example: 3725 seconds gives h 1, m 2, s 5 and shows "1:02:05"; 125 seconds shows "2:05".
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        // Locale.ROOT keeps the digits ASCII whatever the device language.
        view.setText(h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) : String.format(Locale.ROOT, "%d:%02d", m, s));
    }
}
