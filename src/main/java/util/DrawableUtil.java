/*
 * Loads drawable resources against the application context, with ContextCompat choosing the call
 * that fits the Android version.
 */
package util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bravano.vvportal.BaseApplication;

/**
 * Drawable helpers.
 */
public class DrawableUtil {

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(BaseApplication.instance, drawableRes);
    }
}
