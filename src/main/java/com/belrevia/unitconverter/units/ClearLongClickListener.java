/*
 * Holds the screen it was built with and calls animateTopView on it for each long press; the
 * amount itself is cleared later, outside this class.
 */
package com.belrevia.unitconverter.units;

import android.view.View;

/**
 * A long press on the backspace key clears the amount: the top view ripples, and TopViewTimer
 * sets the amount to 0 once the ripple has played. It consumes the press, so no digit is deleted.
 */
class ClearLongClickListener implements View.OnLongClickListener {

    CurrencyActivity activity;

    ClearLongClickListener(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.animateTopView();
        return true;
    }
}
