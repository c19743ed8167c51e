/*
 * The camera and microphone permissions, in that order, as one shared array.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import android.Manifest;

public class PermissionsConstants {
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
