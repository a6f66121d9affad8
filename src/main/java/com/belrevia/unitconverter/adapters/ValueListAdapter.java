/*
 * Formats the doubles once, in the constructor, and leaves the rows to UnitListAdapter, so values
 * are never formatted again while the list scrolls.
 */
package com.belrevia.unitconverter.adapters;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * One row per value, shown with three decimals ("0.000"), beside the icon of the same position
 * while iconIds has one: a UnitListAdapter of the formatted values.
 */
public class ValueListAdapter extends UnitListAdapter {

    public ValueListAdapter(Context context, double[] values, int[] iconIds) {
        super(context, format(values), iconIds);
    }

    private static String[] format(double[] values) {
        // The leading 0 keeps a digit before the point: 0.5 shows as "0.500" and 2 as "2.000".
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = decimalFormat.format(values[i]);
        }
        return texts;
    }
}
