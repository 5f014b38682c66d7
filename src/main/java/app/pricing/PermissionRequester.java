package app.pricing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.permission.PermissionAction;
import app.permission.PermissionFactory;
import app.permission.PermissionRationale;
import app.permission.request.PermissionRequest;

/**
 * Runtime permission requests from a Fragment, Activity or Context source, built through
 * PermissionFactory.
 */
public class PermissionRequester {

    /**
     * The order matters. An Activity is also a Context, so it must be tested before the Context
     * branch or it would go through fromContext. Any other type, including null, gives null.
     */
    private static PermissionRequest toPermissionRequest(Object source) {
        PermissionRequest permissionRequest = null;
        if (source instanceof Fragment) {
            permissionRequest = PermissionFactory.fromFragment((Fragment) source);
        } else if (source instanceof Activity) {
            permissionRequest = PermissionFactory.fromActivity((Activity) source);
        } else if (source instanceof Context) {
            permissionRequest = PermissionFactory.fromContext((Context) source);
        }
        return permissionRequest;
    }

    public static void requestRecordAudio(Object source,
                                          PermissionRationale<List<String>> rationale,
                                          PermissionAction<List<String>> granted,
                                          PermissionAction<List<String>> denied) {
        PermissionRequest permissionRequest = toPermissionRequest(source);
        // Unsupported sources return quietly, and none of the callbacks run.
        if (permissionRequest == null) return;
        permissionRequest.runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .rationale(rationale)
                .onGranted(granted)
                .onDenied(denied)
                .start();
    }

    public static void requestCamera(Object source,
                                     PermissionRationale<List<String>> rationale,
                                     PermissionAction<List<String>> granted,
                                     PermissionAction<List<String>> denied) {
        PermissionRequest permissionRequest = toPermissionRequest(source);
        if (permissionRequest == null) return;
        permissionRequest.runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale(rationale)
                .onGranted(granted)
                .onDenied(denied)
                .start();
    }

    public static void requestStorage(Object source,
                                      PermissionRationale<List<String>> rationale,
                                      PermissionAction<List<String>> granted,
                                      PermissionAction<List<String>> denied) {
        PermissionRequest permissionRequest = toPermissionRequest(source);
        if (permissionRequest == null) return;
        permissionRequest.runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(rationale)
                .onGranted(granted)
                .onDenied(denied)
                .start();
    }
}
