/*
 * Gives a label the regular font as it is built.
 */
package com.torlarex.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the regular weight: the platform's sans-serif family.
 */
public class TextViewRegular extends TextView {

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any typeface the layout attributes applied.
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
