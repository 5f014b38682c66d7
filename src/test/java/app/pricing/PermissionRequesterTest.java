/*
 * Drives PermissionRequester.requestRecordAudio with callbacks that log each outcome into calls.
 * It then checks which callbacks ran for an activity that holds the permission and for sources
 * that are neither a fragment, an activity nor a context.
 */
package app.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * The three lambdas record rationale, granted or denied with the permission list. Idling the
     * main looper lets any posted result run before calls is checked.
     */
    private void request(Object source) {
        PermissionRequester.requestRecordAudio(source,
                (context, permissions, executor) -> calls.add("rationale " + permissions),
                permissions -> calls.add("granted " + permissions),
                permissions -> calls.add("denied " + permissions));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void grantedRecordAudioReachesOnGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Runs any AsyncTask work inline on the calling thread, so it is done before the looper is
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        request(activity);

        assertEquals(List.of("granted [" + Manifest.permission.RECORD_AUDIO + "]"), calls);
    }

    @Test
    public void aSourceThatIsNoFragmentActivityOrContextRunsNoCallback() {
        // Neither a String nor null is a usable source, so no callback may run, not even denied.
        request("not a source");
        request(null);

        assertTrue(calls.isEmpty());
    }
}
