/*
 * Checks the default DRM session provider and the event dispatcher's per-period copies. The first
 * test passes a clear Format and a Widevine-protected Format through acquireSession and
 * getCryptoType. The second registers a listener on a copy made by withMediaPeriod, then fires
 * keys-loaded on both the base dispatcher and the copy, recording the window index and period that
 * each delivery carries.
 */
package app.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.UnsupportedMediaCrypto;
import com.google.android.exoplayer2.source.MediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrmSessionManagerProviderTest {

    @Test
    public void onlyDrmFormatsGetASessionAndItFailsAsUnsupported() {
        DrmSessionManagerProvider provider = DrmSessionManagerProvider.getDefaultProvider();
        DrmSessionEventListener.EventDispatcher dispatcher = new DrmSessionEventListener.EventDispatcher();
        Format clear = new Format.Builder().build();
        // The protected format differs from the clear one only by its DrmInitData, so the results
        // below depend on that one field.
        Format protectedFormat = new Format.Builder().setDrmInitData(new DrmInitData(
                new DrmInitData.SchemeData(C.WIDEVINE_UUID, "video/mp4", new byte[]{1}))).build();

        // Without DrmInitData there is nothing for the provider to open, so both calls are
        // expected to return null.
        assertNull(provider.acquireSession(Looper.getMainLooper(), dispatcher, clear));
        assertNull(provider.getCryptoType(clear));

        DrmSession session = provider.acquireSession(Looper.getMainLooper(), dispatcher, protectedFormat);
        // A protected format still gets a session. The test expects state 1 and an
        // UnsupportedDrmException as the cause of the session's error, and UnsupportedMediaCrypto
        // as the crypto type rather than null.
        assertEquals(1, session.getState());
        assertTrue(session.getErrorInfo().getCause() instanceof UnsupportedDrmException);
        assertEquals(UnsupportedMediaCrypto.class, provider.getCryptoType(protectedFormat));
    }

    @Test
    public void copiesFromWithMediaPeriodShareListenersButKeepTheirOwnPeriod() {
        DrmSessionEventListener.EventDispatcher base = new DrmSessionEventListener.EventDispatcher();
        MediaSource.MediaPeriodId period = new MediaSource.MediaPeriodId("p");
        // withMediaPeriod returns a new dispatcher with window index 3 and this period, while base
        // keeps index 0 and a null period.
        DrmSessionEventListener.EventDispatcher copy = base.withMediaPeriod(3, period);
        List<String> seen = new ArrayList<>();
        copy.addEventListener(new Handler(Looper.getMainLooper()), new DrmSessionEventListener() {
            @Override
            public void onKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
                seen.add(windowIndex + ":" + mediaPeriodId);
            }
        });

        // The listener was added only to the copy, yet it hears both dispatches, so the copy
        // shares the base's listener list. Each dispatch reports its own dispatcher's window and
        // period, which gives "0:null" from base and then "3:" plus the period from the copy.
        base.dispatchKeysLoaded();
        copy.dispatchKeysLoaded();

        assertEquals(2, seen.size());
        assertEquals("0:null", seen.get(0));
        assertSame(period, copy.mediaPeriodId);
        assertEquals("3:" + period, seen.get(1));
    }
}
