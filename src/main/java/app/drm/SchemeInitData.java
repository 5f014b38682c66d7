package app.drm;

import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

public final class SchemeInitData implements CryptoConfig {

    public final UUID uuid;
    public final byte[] data;
    public final boolean isPersistent;

    /**
     * Computed once when the class loads from two values in Util. Later changes to those values
     * are not seen.
     */
    public static final boolean isAmazonFireTv;

    static {
        isAmazonFireTv = "Amazon".equals(Util.c) && ("AFTM".equals(Util.d) || "AFTB".equals(Util.d));
    }

    public SchemeInitData(UUID uuid, byte[] data, boolean isPersistent) {
        this.uuid = uuid;
        this.data = data;
        this.isPersistent = isPersistent;
    }
}
