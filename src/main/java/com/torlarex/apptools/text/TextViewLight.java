/*
 * Gives a label the light font as it is built.
 */
package com.torlarex.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the light weight: the platform's sans-serif-light family.
 */
public class TextViewLight extends TextView {

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any typeface the layout attributes applied.
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
