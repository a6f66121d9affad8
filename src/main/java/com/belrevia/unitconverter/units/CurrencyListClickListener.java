/*
 * Reacts to a tap in the currency picker dialog by setting the chosen code on the activity for one
 * side, then closing the dialog.
 */
package com.belrevia.unitconverter.units;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the picker's list sets that currency on the side the picker was opened for
 * and closes the picker. The list's rows follow curCodeList.
 */
class CurrencyListClickListener implements AdapterView.OnItemClickListener {

    CurrencyActivity activity;
    boolean isFrom;
    String[] curCodeList;
    Dialog dialog;

    CurrencyListClickListener(CurrencyActivity activity, boolean isFrom, String[] curCodeList, Dialog dialog) {
        this.activity = activity;
        this.isFrom = isFrom;
        this.curCodeList = curCodeList;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes curCodeList directly, so the rows must match it in order. A
        // position past its end throws ArrayIndexOutOfBoundsException.
        activity.setCurrencyCode(isFrom, curCodeList[position], position);
        dialog.dismiss();
    }
}
