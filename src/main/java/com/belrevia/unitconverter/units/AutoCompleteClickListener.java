/*
 * Handles a tap on a filtered currency suggestion. It reads the row map's "txt" text and takes the
 * code after its last " - ". It looks that code up in curCodeList for its index and passes the
 * side, code and index to CurrencyActivity.setCurrencyCode. Then it hides the keyboard and
 * dismisses the dialog.
 */
package com.belrevia.unitconverter.units;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A tap on a suggestion of the picker's search field sets that currency on the side the picker
 * was opened for, hides the keyboard and closes the picker.
 */
class AutoCompleteClickListener implements AdapterView.OnItemClickListener {

    CurrencyActivity activity;
    String[] curCodeList;
    boolean isFrom;
    Dialog dialog;

    AutoCompleteClickListener(CurrencyActivity activity, String[] curCodeList, boolean isFrom, Dialog dialog) {
        this.activity = activity;
        this.curCodeList = curCodeList;
        this.isFrom = isFrom;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The suggestions are filtered, so position counts only those shown: the code is read
        // from the end of the row's text "name - code".
        HashMap<String, String> row = (HashMap<String, String>) parent.getItemAtPosition(position);
        String text = row.get("txt");
        // Example: for "Euro - EUR", lastIndexOf gives 4, plus 3 is 7, and the code is "EUR"; the
        // last match is used, so a name that itself contains " - " still yields the code.
        String code = text.substring(text.lastIndexOf(" - ") + 3);
        activity.setCurrencyCode(isFrom, code, Arrays.asList(curCodeList).indexOf(code));
        activity.hideKeyboard();
        dialog.dismiss();
    }
}
