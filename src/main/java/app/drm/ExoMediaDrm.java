/*
 * Abstracts a DRM engine: listening for events, device provisioning, opening and closing sessions,
 * building key requests and applying key responses, querying key status, creating media crypto and
 * restoring saved keys. Methods that act on a session take the id returned by openSession.
 * KeyRequest and ProvisionRequest carry the request bytes together with a license URL or a default
 * URL, and Factory builds an engine for a scheme UUID. The platform exceptions declared on the
 * provisioning and key methods signal that the device needs provisioning or that the server
 * refused.
 */
package app.drm;

import android.media.DeniedByServerException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface ExoMediaDrm {

    interface ExoMediaDrmEventListener {

        void onEvent(
                ExoMediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data);
    }

    /**
     * Defines a key request.
     */
    final class KeyRequest {

        /**
         * Both fields are stored as passed, so getData returns the caller's own array, not a copy.
         */
        private final byte[] data;
        private final String licenseUrl;

        public KeyRequest(byte[] data, String licenseUrl) {
            this.data = data;
            this.licenseUrl = licenseUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getLicenseUrl() {
            return licenseUrl;
        }

    }

    /**
     * Defines a provisioning request.
     */
    final class ProvisionRequest {

        /**
         * The same holder shape as KeyRequest, with a default URL in place of the license URL.
         */
        private final byte[] data;
        private final String defaultUrl;

        public ProvisionRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }

    }

    /** Instantiates {@link ExoMediaDrm} instances. */
    interface Factory {

        /** Creates an {@link ExoMediaDrm} instance for the given {@link UUID}. */
        ExoMediaDrm createExoMediaDrm(UUID uuid);
    }

    void setOnEventListener(ExoMediaDrmEventListener listener);

    ProvisionRequest getProvisionRequest();

    /**
     * Opens a session.
     *
     * @return The session id.
     * @throws MediaDrmException Thrown if the session could not be opened.
     */
    byte[] openSession() throws MediaDrmException;

    void closeSession(byte[] sessionId);

    KeyRequest getKeyRequest(byte[] scope, List<DrmInitData.SchemeData> schemeDatas, int keyType, HashMap<String, String> optionalParameters) throws NotProvisionedException;

    byte[] provideKeyResponse(byte[] scope, byte[] response) throws DeniedByServerException, NotProvisionedException;

    void provideProvisionResponse(byte[] response) throws DeniedByServerException;

    Map<String, String> queryKeyStatus(byte[] sessionId);

    void release();

    Class<? extends ExoMediaCrypto> getCryptoType();

    ExoMediaCrypto createMediaCrypto(byte[] sessionId);

    void restoreKeys(byte[] sessionId, byte[] keySetId);

}
