/*
 * Supplies DRM sessions and media crypto types for sample formats. getDefaultProvider returns
 * DUMMY_PROVIDER, which has no DRM support. A format without DRM init data gets no session and no
 * crypto type; a format with DRM init data gets a PlaceholderDrmSession holding an
 * UnsupportedDrmException, and the UnsupportedMediaCrypto type. prepare and release do nothing
 * unless an implementation overrides them.
 */
package app.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.UnsupportedMediaCrypto;

public interface DrmSessionManagerProvider {

    /**
     * Hands out an error session for formats that carry DRM data, and none otherwise.
     */
    DrmSessionManagerProvider DUMMY_PROVIDER = new DrmSessionManagerProvider() {
        // Formats whose drmInitData field is null get no session at all.
        @Override
        public DrmSession acquireSession(
                Looper playbackLooper,
                DrmSessionEventListener.EventDispatcher eventDispatcher,
                Format sampleFormat) {
            if (sampleFormat.drmInitData == null) {
                return null;
            }
            return new PlaceholderDrmSession(
                    new DrmSession.DrmSessionException(new UnsupportedDrmException(1)));
        }

        @Override
        public Class<UnsupportedMediaCrypto> getCryptoType(Format format) {
            // This matches acquireSession: a crypto type is reported exactly when a session would
            // be an error session.
            return format.drmInitData != null ? UnsupportedMediaCrypto.class : null;
        }
    };

    static DrmSessionManagerProvider getDefaultProvider() {
        return DUMMY_PROVIDER;
    }

    DrmSession acquireSession(
            Looper playbackLooper,
            DrmSessionEventListener.EventDispatcher eventDispatcher,
            Format sampleFormat);

    default void prepare() {
    }

    Class<? extends ExoMediaCrypto> getCryptoType(Format sampleFormat);

    default void release() {
    }

}
