/*
 * Holds a DRM scheme UUID, its init data bytes and whether it is persistent; the static flag is
 * computed once, when the class loads, from the device's manufacturer and model strings.
 */
package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

public final class SchemeInitData implements ExoMediaCrypto {

    public final UUID uuid;
    public final byte[] data;
    public final boolean isPersistent;

    public static final boolean isAmazonFireTv;

    static {
        isAmazonFireTv = "Amazon".equals(Util.MANUFACTURER) && ("AFTM".equals(Util.MODEL) || "AFTB".equals(Util.MODEL));
    }

    public SchemeInitData(UUID uuid, byte[] data, boolean isPersistent) {
        this.uuid = uuid;
        this.data = data;
        this.isPersistent = isPersistent;
    }
}
