package progress;

import android.graphics.Color;
import android.widget.TextView;

/**
 * Study progress (0 to 1) as text, and the title colour of a lesson by its progress.
 */
public class ProgressText {

    /** "37%" for 0.37; no text before any progress. */
    public static void setProgressText(TextView textView, double progress) {
        textView.setText(progress <= 0 ? "" : Math.round(progress * 100) + "%");
    }

    /** A finished lesson's title is greyed. */
    public static void setTitleColor(TextView textView, double progress) {
        textView.setTextColor(progress >= 1 ? Color.parseColor("#999999") : Color.parseColor("#333333"));
    }
}
