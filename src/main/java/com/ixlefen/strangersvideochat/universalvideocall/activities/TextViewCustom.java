/*
 * A TextView subclass with only the two-argument constructor, which layout inflation calls, so it
 * can be used from XML.
 */
package com.ixlefen.strangersvideochat.universalvideocall.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustom extends TextView {

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
