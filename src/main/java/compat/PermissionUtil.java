/*
 * Wraps ContextCompat's self-permission check in a static-only utility. It only reports whether
 * the permission is held now and requests nothing.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
