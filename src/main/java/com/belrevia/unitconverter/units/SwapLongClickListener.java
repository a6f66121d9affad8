/*
 * Passes a long press on the swap key to the activity's swapCurrencies and returns true, which
 * tells Android the press was handled.
 */
package com.belrevia.unitconverter.units;

import android.view.View;

/**
 * A long press on the swap key swaps the two currencies, as its click does. It consumes the press,
 * so the click does not follow and swap them back.
 */
class SwapLongClickListener implements View.OnLongClickListener {

    CurrencyActivity activity;

    SwapLongClickListener(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.swapCurrencies();
        return true;
    }
}
