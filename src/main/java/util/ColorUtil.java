/*
 * Turns colour strings and colour resources into colour ints, with resources resolved against the
 * application context.
 */
package util;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.bravano.vvportal.BaseApplication;

/**
 * Colour helpers.
 */
public class ColorUtil {

    /**
     * A colour string such as "#ff9a3d" or "#59000000" as a colour int.
     */
    public static int parseColor(String color) {
        // An unknown or badly formed string such as "#12345" throws IllegalArgumentException.
        return Color.parseColor(color);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.instance, colorRes);
    }
}
