/*
 * Clears a field's error mark, such as one that InputValidator set.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import android.widget.EditText;

public class ViewUtils {

    public static void clearError(EditText field) {
        field.setError(null);
    }
}
