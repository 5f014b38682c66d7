/*
 * Declares what a DRM session exposes: its state, the error that stopped it, whether decoding
 * needs a secure decoder, its media crypto object and key status. Acquire and release each take
 * the dispatcher that reports the session's events.
 */
package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaCrypto;

import java.io.IOException;
import java.util.Map;

/**
 * A DRM session, acquired from a {@link DrmSessionManagerProvider} and reporting through this
 * package's {@link DrmSessionEventListener.EventDispatcher}.
 */
public interface DrmSession {

    /** Wraps the error that put a session into its error state. */
    class DrmSessionException extends IOException {

        /**
         * The cause is kept as given; being an IOException, it can be thrown wherever an
         * IOException is declared.
         */
        public DrmSessionException(Throwable cause) {
            super(cause);
        }
    }

    int getState();

    DrmSessionException getErrorInfo();

    boolean requiresSecureDecoder();

    ExoMediaCrypto getMediaCrypto();

    Map<String, String> getKeyStatus();

    void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher);

    void release(DrmSessionEventListener.EventDispatcher eventDispatcher);
}
