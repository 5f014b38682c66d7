/*
 * Checks a runtime permission through ContextCompat and returns PackageManager.PERMISSION_GRANTED
 * or PERMISSION_DENIED for the given context.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks that work on every Android version.
 */
public class PermissionCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
