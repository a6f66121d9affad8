/*
 * Gives an input field the light font as it is built.
 */
package com.torlarex.apptools.inputtext;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText in the light weight: the platform's sans-serif-light family.
 */
public class EditTextLight extends EditText {

    public EditTextLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any typeface the layout attributes applied.
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
