/*
 * Logs opponent ids at debug level under the given tag; ids [3, 8] log "opponents: 3, 8".
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class DebugUtils {

    public static void logIds(List<Integer> ids, String tag) {
        Log.d(tag, "opponents: " + TextUtils.join(", ", ids));
    }
}
