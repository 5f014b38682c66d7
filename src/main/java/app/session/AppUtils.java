/*
 * Static helpers: five mode checks that each always return false, and a thumbnail lookup that
 * reads a cached bitmap keyed by a digest of its file path and returns it rescaled.
 */
package app.session;

import util.DigestUtil;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class AppUtils {
    public static boolean isDebugMode() {
        TextUtils.isEmpty("-1");
        return false;
    }

    public static boolean isOfflineMode() {
        TextUtils.isEmpty("-1");
        return false;
    }

    public static boolean isTabletLayout() {
        TextUtils.isEmpty("-1");
        return false;
    }

    public static boolean isPadMode() {
        TextUtils.isEmpty("-1");
        return false;
    }

    public static boolean isFeatureEnabled() {
        TextUtils.isEmpty("-1");
        return false;
    }

    // Looks in the memory cache first, then the disk cache
    public static Bitmap getCachedThumbnail(String filePath) {
        // A null or empty path skips both caches and returns null; otherwise the MD5 of the path
        // is the key used for both caches.
        if (!TextUtils.isEmpty(filePath)) {
            String md5 = DigestUtil.md5(filePath);
            Bitmap bitmap = com.bravano.vvportal.BaseApplication.instance.memoryCache.get(md5);
            if (bitmap == null) {
                bitmap = com.bravano.vvportal.BaseApplication.instance.diskCache.get(md5);
            }
            if (bitmap != null) {
                // The result is always 100 by 100 whatever the cached size, so the aspect ratio is
                // not kept; filtering is on for smoother scaling.
                return Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            }
        }
        return null;
    }
}
