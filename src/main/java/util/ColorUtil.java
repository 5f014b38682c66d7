package util;

import androidx.core.content.ContextCompat;

import com.bravano.vvportal.BaseApplication;

public class ColorUtil {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.instance, colorRes);
    }
}
