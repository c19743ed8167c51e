/*
 * Wraps a Context to check runtime permissions with ContextCompat.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {
    private final Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    // True when every one of the permissions is granted.
    public boolean hasPermissions(String[] permissions) {
        // An empty array has nothing to fail and yields true; the first permission not granted
        // ends the loop with false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
