/*
 * Adapts a names array and a parallel icon array to list rows, reusing recycled row views and
 * writing both the icon and the name on every call. getItem gives the name, and the item id is
 * just the position.
 */
package com.belrevia.unitconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torlarex.apptools.text.TextViewRegular;
import com.belrevia.unitconverter.R;

/**
 * One row per unit or region: its icon and its name. names and iconIds share their order, and
 * the list has as many rows as names; rows past the end of iconIds show no icon.
 */
public class UnitListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    String[] names;
    /**
     * May be shorter than names; getView checks the bound before it indexes.
     */
    int[] iconIds;

    public UnitListAdapter(Context context, String[] names, int[] iconIds) {
        inflater = LayoutInflater.from(context);
        this.names = names;
        this.iconIds = iconIds;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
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
        // The image is cleared for rows without an icon because a recycled row would otherwise
        // keep the icon of the row it showed before. With 3 icons, the fourth row shows none.
        if (position < iconIds.length)
            iconView.setImageResource(iconIds[position]);
        else
            iconView.setImageDrawable(null);
        ((TextViewRegular) convertView.findViewById(R.id.tv_unit_list_name)).setText(names[position]);
        return convertView;
    }
}
