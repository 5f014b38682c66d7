/*
 * Stores one float speed in a private preferences file, read back with a default of 1.0.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravano.vvportal.BaseApplication;

/**
 * The players' playback speed setting (1.0 unless set).
 */
public class PlaybackPrefs {

    private static SharedPreferences prefs() {
        return BaseApplication.instance.getSharedPreferences("playback", Context.MODE_PRIVATE);
    }

    public static float getSpeed() {
        return prefs().getFloat("speed", 1.0f);
    }

    public static void setSpeed(float speed) {
        // apply() writes to disk in the background, but getSpeed() sees the new value at once.
        prefs().edit().putFloat("speed", speed).apply();
    }
}
