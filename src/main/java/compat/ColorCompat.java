/*
 * Resolves a colour resource to its colour int through ContextCompat, which picks the right
 * framework call for the running API level.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resources on every API level.
 */
public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
