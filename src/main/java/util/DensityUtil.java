/*
 * Converts dp to whole pixels by display density: 10dp at density 2.75 is 27.5, rounded to 28.
 */
package util;

import com.bravano.vvportal.BaseApplication;

public class DensityUtil {
    public static int dpToPx(float dp) {
        return Math.round(dp * BaseApplication.instance.getResources().getDisplayMetrics().density);
    }
}
