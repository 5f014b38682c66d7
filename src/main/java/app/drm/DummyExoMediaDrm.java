/*
 * Stands in for a DRM engine when none is available. Setting a listener, closing a session and
 * releasing do nothing, and openSession fails with a checked MediaDrmException. Every request,
 * response, key status, crypto and key-restore call throws IllegalStateException. Only
 * getCryptoType answers, with UnsupportedMediaCrypto.
 */
package app.drm;

import android.media.MediaDrmException;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.UnsupportedMediaCrypto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An {@link ExoMediaDrm} that supports no operations.
 */
public final class DummyExoMediaDrm implements ExoMediaDrm {

    @Override
    public void setOnEventListener(ExoMediaDrmEventListener listener) {}

    @Override
    public ProvisionRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // This is the only method here declared to throw a checked exception, so callers must
        // already catch it; no session id is ever returned.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public void closeSession(byte[] sessionId) {}

    @Override
    public KeyRequest getKeyRequest(
            byte[] initData,
            List<DrmInitData.SchemeData> schemeInfos,
            int keyType,
            HashMap<String, String> optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] provideKeyResponse(byte[] sessionId, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public void provideProvisionResponse(byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public Map<String, String> queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void release() {}

    @Override
    public Class<UnsupportedMediaCrypto> getCryptoType() {
        return UnsupportedMediaCrypto.class;
    }

    @Override
    public ExoMediaCrypto createMediaCrypto(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

}
