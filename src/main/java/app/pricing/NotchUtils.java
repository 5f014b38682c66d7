/*
 * Measures the top display cutout and styles the status bar for an activity. getTopCutoutHeight
 * prefers the platform DisplayCutout on Android 9 and later. Before that, or when no cutout is
 * reported, it falls back to fillNotchHeight, which probes vendor APIs through reflection, a
 * system property or a package feature. Each probe swallows failures and reports no notch. The
 * status-bar helpers all take their colour from getStatusBarColor.
 */
package app.pricing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.bravano.vvportal.BaseApplication;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import device.DeviceInfo;
import app.statusbar.StatusBarBuilder;
import app.ui.DisplayUtils;

public class NotchUtils {
    public static int getNotchHeight(Context context) {
        // getIdentifier returns 0 when no such dimen is defined, and the method then reports 0
        // pixels.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getTopCutoutHeight(Activity activity) {
        // The AtomicInteger is only a mutable holder that fillNotchHeight can write into.
        final AtomicInteger height = new AtomicInteger();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                // Root insets are null while the decor view is not attached, and the vendor
                // fallback below is then used instead.
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects != null && rects.size() != 0) {
                            // Only the first bounding rect is read, and its bottom edge in pixels
                            // is taken as the height.
                            for(Rect rect : rects) {
                                height.set(rect.bottom);
                                break;
                            }
                            return height.get();
                        }
                    }
                }
            }
        }
        // Reached before Android 9, or when no insets, cutout or rects are available. A null
        // activity returns 0.
        if (activity != null) {
            fillNotchHeight(activity, height);
        }
        return height.get();
    }

    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};

        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // fillNotchHeight uses element 1 of the returned array as the height. Any failure,
            // including a missing class, yields {0, 0}.
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return ret;
        }
    }

    private static String getStatusBarColor() {
        // Uses a fixed colour when the device uses the default theme. Otherwise it uses the
        // configured theme colour, with a fixed fallback when that is null.
        if (DeviceInfo.useDefaultThemeColor())
            return "#2851a4";

        String colorColor = BaseApplication.instance.appConfig.themeColor;
        return colorColor == null ? "#c1c1c1" : colorColor;
    }

    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean)get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return ret;
        }
    }

    public static boolean hasMiuiNotch() {
        boolean ret = false;
        try {
            @SuppressLint("PrivateApi")
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // A property value of 1 marks a notch, and a missing property reads as the default 0.
            // Any reflection failure leaves ret false.
            ret = (int)getInt.invoke(systemProperties, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
        }
        return ret;
    }


    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressLint("PrivateApi")
            Class<?> ftFeature = cl.loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            // Any failure, including a missing FtFeature class, leaves ret false.
            ret = (boolean)method.invoke(ftFeature, 0x00000020);
        } catch (Throwable e) {
        }
        return ret;
    }


    public static void applyLightStatusBar(Activity activity) {
        // darkFont(true) suits a light status bar background. Both variants use the colour from
        // getStatusBarColor.
        StatusBarBuilder.with(activity).darkFont(true).color(getStatusBarColor()).apply();
    }

    public static void applyDarkStatusBar(Activity activity) {
        StatusBarBuilder.with(activity).darkFont(false).color(getStatusBarColor()).apply();
    }

    public static void resetStatusBar(Activity activity) {
        // Applies the builder without setting a font or colour.
        StatusBarBuilder.with(activity).apply();
    }

    private static void fillNotchHeight(Activity activity, AtomicInteger height) {
        int notchHeight = 0;
        // The probes run in this order and the first match wins. Oppo and Vivo give no height
        // here, so the status bar height is used for them, and the result is 0 when no vendor
        // reports a notch.
        if (hasHuaweiNotch(activity)) {
            notchHeight = getHuaweiNotchSize(activity)[1];
        } else if (hasMiuiNotch()) {
            notchHeight = getNotchHeight(activity);
        } else if (hasOppoNotch(activity) || hasVivoNotch(activity)) {
            notchHeight = DisplayUtils.getStatusBarHeight();
        }
        height.set(notchHeight);
    }

}
