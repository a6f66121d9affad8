/*
 * Adapts two string arrays from resources and the flag ids to a list with one row per currency
 * code. Position i pairs names[i], codes[i] and flagIds[i], so all three must keep the same order,
 * and names and flagIds need at least as many entries as codes.
 */
package com.belrevia.unitconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.units.CurrencyActivity;

/**
 * The rows of the older currency picker's list: each currency's flag and "name - code", in the
 * order of R.array.currency_codes_array.
 */
public class FlagAdapter extends BaseAdapter {

    /** The currency flags, in the order of R.array.currency_codes_array. */
    public static final int[] flagIds = CurrencyActivity.flagResources;

    private final Context context;
    private final String[] names;
    private final String[] codes;

    public FlagAdapter(Context context) {
        this.context = context;
        names = context.getResources().getStringArray(R.array.currency_array);
        codes = context.getResources().getStringArray(R.array.currency_codes_array);
    }

    @Override
    public int getCount() {
        return codes.length;
    }

    @Override
    public Object getItem(int position) {
        // A selection yields the currency code at that position, not the "name - code" text the
        // row shows.
        return codes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A recycled row is reused as it is; the flag and the text are both set below, so no
            // value from its previous position remains.
            row = LayoutInflater.from(context).inflate(R.layout.form_autocomplete_layout, parent, false);
        }
        ((ImageView) row.findViewById(R.id.flag)).setImageResource(flagIds[position]);
        ((TextView) row.findViewById(R.id.txt)).setText(names[position] + " - " + codes[position]);
        return row;
    }
}
