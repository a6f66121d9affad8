package com.belrevia.unitconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlarex.apptools.text.TextViewRegular;
import com.belrevia.unitconverter.R;

import java.text.DecimalFormat;

/**
 * One row per value, shown with three decimals ("0.000"). A row has the icon of the same
 * position while iconIds has one; rows past the end of iconIds show none.
 */
public class ValueListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    double[] values;
    int[] iconIds;
    DecimalFormat decimalFormat = new DecimalFormat("0.000");

    public ValueListAdapter(Context context, double[] values, int[] iconIds) {
        inflater = LayoutInflater.from(context);
        this.values = values;
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_unit_list, parent, false);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_unit_list_icon);
        if (position < iconIds.length)
            iconView.setImageResource(iconIds[position]);
        else
            iconView.setImageDrawable(null);
        ((TextViewRegular) convertView.findViewById(R.id.tv_unit_list_name)).setText(decimalFormat.format(values[position]));
        return convertView;
    }
}
