/*
 * Forwards every finished text change of the watched field to CurrencyActivity.updateConversion,
 * so one conversion runs per edit; the other two TextWatcher callbacks do nothing.
 */
package com.belrevia.unitconverter.units;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the older currency screen's hidden amount, which every keypad key writes, and converts
 * it anew after each change.
 */
class AmountWatcher implements TextWatcher {

    CurrencyActivity activity;

    AmountWatcher(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the text has changed, so the conversion reads the new amount.
        activity.updateConversion();
    }
}
