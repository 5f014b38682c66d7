/*
 * Wraps AndPermission runtime requests for microphone, camera and storage, so callers can pass a
 * Fragment, an Activity or any Context as the source. Each request method resolves the source
 * first, then passes the caller's rationale and its granted and denied actions to the request
 * unchanged.
 */
package app.pricing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.option.Option;

public class PermissionRequester {

    /**
     * Fragment is tested first because the androidx Fragment is not a Context. Activity comes
     * before Context so that an Activity gets the Activity overload. Any other object, including
     * null, gives null.
     */
    private static Option toPermissionRequest(Object source) {
        Option permissionRequest = null;
        if (source instanceof Fragment) {
            permissionRequest = AndPermission.with((Fragment) source);
        } else if (source instanceof Activity) {
            permissionRequest = AndPermission.with((Activity) source);
        } else if (source instanceof Context) {
            permissionRequest = AndPermission.with((Context) source);
        }
        return permissionRequest;
    }

    public static void requestRecordAudio(Object source,
                                          Rationale<List<String>> rationale,
                                          Action<List<String>> granted,
                                          Action<List<String>> denied) {
        Option permissionRequest = toPermissionRequest(source);
        // An unsupported source ends the call silently, and neither granted nor denied runs.
        if (permissionRequest == null) return;
        permissionRequest.runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .rationale(rationale)
                .onGranted(granted)
                .onDenied(denied)
                .start();
    }

    public static void requestCamera(Object source,
                                     Rationale<List<String>> rationale,
                                     Action<List<String>> granted,
                                     Action<List<String>> denied) {
        Option permissionRequest = toPermissionRequest(source);
        if (permissionRequest == null) return;
        permissionRequest.runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale(rationale)
                .onGranted(granted)
                .onDenied(denied)
                .start();
    }

    public static void requestStorage(Object source,
                                      Rationale<List<String>> rationale,
                                      Action<List<String>> granted,
                                      Action<List<String>> denied) {
        Option permissionRequest = toPermissionRequest(source);
        if (permissionRequest == null) return;
        // Write and read external storage are requested together in one runtime request that
        // shares the same rationale and actions.
        permissionRequest.runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(rationale)
                .onGranted(granted)
                .onDenied(denied)
                .start();
    }
}
