/*
 * Keeps the picker's activity and dialog from construction, and on each click calls the activity's
 * hideKeyboard and then dismisses the dialog, without touching either currency field.
 */
package com.belrevia.unitconverter.units;

import android.app.Dialog;
import android.view.View;

/**
 * The picker's cancel key: hides the keyboard the search field may have opened and closes the
 * picker, leaving both currencies as they were.
 */
class DialogCancelListener implements View.OnClickListener {

    CurrencyActivity activity;
    Dialog dialog;

    DialogCancelListener(CurrencyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        dialog.dismiss();
    }
}
