/*
 * Builds filled oval drawables, either from a given colour or from one of five fixed colours
 * chosen by user id.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    private static final int[] AVATAR_COLORS = {
            Color.parseColor("#F44336"), Color.parseColor("#9C27B0"), Color.parseColor("#3F51B5"),
            Color.parseColor("#009688"), Color.parseColor("#FF9800")};

    public static Drawable selectedBackground(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }

    // Each user keeps one colour, picked by the id.
    public static Drawable userAvatar(Integer userId) {
        // The index is the absolute id modulo 5, so id 7 gives index 2, the third colour. userId
        // is unboxed, so null throws.
        return selectedBackground(AVATAR_COLORS[Math.abs(userId) % AVATAR_COLORS.length]);
    }
}
