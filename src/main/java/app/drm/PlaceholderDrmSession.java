/*
 * A DRM session whose state never changes: getState always returns 1, getErrorInfo returns the
 * exception given at construction, and acquire and release do nothing. It offers no media crypto
 * and no key status, and it never asks for a secure decoder.
 */
package app.drm;

import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Map;

/**
 * A placeholder {@link DrmSession} that only reports the exception it was created with.
 */
public final class PlaceholderDrmSession implements DrmSession {

    private final DrmSession.DrmSessionException drmSessionException;

    public PlaceholderDrmSession(DrmSession.DrmSessionException e) {
        // A null exception is rejected here, so getErrorInfo never returns null.
        drmSessionException = Assertions.checkNotNull(e);
    }

    @Override
    public void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher) {
        // Do nothing.
    }

    @Override
    public void release(DrmSessionEventListener.EventDispatcher eventDispatcher) {
        // Do nothing.
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public DrmSessionException getErrorInfo() {
        return drmSessionException;
    }

    @Override
    public boolean requiresSecureDecoder() {
        return false;
    }

    @Override
    public ExoMediaCrypto getMediaCrypto() {
        return null;
    }

    @Override
    public Map<String, String> getKeyStatus() {
        return null;
    }

}
