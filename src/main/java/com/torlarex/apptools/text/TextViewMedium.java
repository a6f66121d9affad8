/*
 * Gives a label the medium font as it is built.
 */
package com.torlarex.apptools.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the medium weight: the platform's sans-serif-medium family.
 */
public class TextViewMedium extends TextView {

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any typeface the layout attributes applied.
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
