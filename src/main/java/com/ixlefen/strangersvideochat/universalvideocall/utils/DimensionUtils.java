/*
 * Resource lookups through App.getInstance, so they work only after App.onCreate has run;
 * getDimension returns whole pixels.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import androidx.core.content.ContextCompat;

import com.ixlefen.strangersvideochat.universalvideocall.App;

public class DimensionUtils {

    public static int getDimension(int dimenId) {
        return App.getInstance().getResources().getDimensionPixelSize(dimenId);
    }

    public static int resolveColor(int colorId) {
        return ContextCompat.getColor(App.getInstance(), colorId);
    }
}
