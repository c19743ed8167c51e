/*
 * Lets other screens trigger the system permission dialog through a short-lived activity. start
 * packs the permission names into the intent, onCreate requests them, and any answer closes the
 * screen without passing the result back, so callers must check again, for example with
 * PermissionHelper.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

// Asks for the given permissions (only the microphone's when checkOnlyAudio), then closes.
public class PermissionsActivity extends BaseActivity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSIONS_REQUEST = 0;

    public static void start(Activity activity, boolean checkOnlyAudio, String[] permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        // With checkOnlyAudio the given array is ignored, and only RECORD_AUDIO is asked for.
        intent.putExtra(EXTRA_PERMISSIONS, checkOnlyAudio ? new String[]{Manifest.permission.RECORD_AUDIO} : permissions);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSIONS_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes whether the permissions were granted or denied.
        finish();
    }
}
