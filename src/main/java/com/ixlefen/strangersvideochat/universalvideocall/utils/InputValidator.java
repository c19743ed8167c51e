/*
 * Checks EditText input and, on failure, sets the field's error text from resources and returns
 * false.
 */
package com.ixlefen.strangersvideochat.universalvideocall.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixlefen.strangersvideochat.universalvideocall.R;

public class InputValidator {
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 99;

    public static boolean isValidUsername(Context context, EditText field) {
        // The name is trimmed first, so one made only of spaces is rejected.
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError(context.getString(R.string.error_username));
            return false;
        }
        return true;
    }

    public static boolean isValidAge(Context context, EditText field) {
        try {
            // Surrounding spaces are trimmed, so " 25 " parses as 25.
            int age = Integer.parseInt(field.getText().toString().trim());
            // Both ends count: 18 and 99 pass, while 17 and 100 fail.
            if (age >= MIN_AGE && age <= MAX_AGE) {
                return true;
            }
        } catch (NumberFormatException e) {
            // not a number: the error below
        }
        field.setError(context.getString(R.string.error_age));
        return false;
    }
}
