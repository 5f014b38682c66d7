/*
 * Formats playback times for the media players' views.
 */
package com.bravano.vvportal.multimedia;

import android.widget.TextView;

import java.util.Locale;

/**
 * Helpers of the media players' views.
 */
public class MultimediaUtil {

    /** Shows a time in ms as mm:ss, or h:mm:ss from an hour on. */
    public static void setTimeText(TextView view, int timeMs) {
        // Negative times show as 00:00. For example, 3725000 ms is 3725 s, so hours is 1 and the
        // text is 1:02:05, while 65000 ms shows as 01:05.
        int seconds = Math.max(0, timeMs) / 1000;
        int hours = seconds / 3600;
        String text = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        view.setText(text);
    }
}
