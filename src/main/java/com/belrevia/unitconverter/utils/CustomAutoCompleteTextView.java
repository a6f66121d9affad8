/*
 * Changes only what a chosen suggestion writes into the field.
 */
package com.belrevia.unitconverter.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

/**
 * A search field whose suggestions are the rows of a SimpleAdapter: a picked row writes its "txt"
 * into the field instead of the row map's toString.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Every adapter item must be a HashMap<String, String>, or this cast throws
        // ClassCastException; a row without "txt" yields null.
        HashMap<String, String> row = (HashMap<String, String>) selectedItem;
        return row.get("txt");
    }
}
