/*
 * Runs a CountDownTimer whose length and tick interval come from the caller and ignores its ticks.
 * When it finishes, it sets the visible amount, NumberInputHelper.currentValue and the hidden
 * amount to zero, in that order.
 */
package com.belrevia.unitconverter.units;

import android.os.CountDownTimer;

import com.torlarex.apptools.input.NumberInputHelper;

/**
 * Started by animateTopView: lets the top view's ripple play out, then clears the amount to 0.
 * The hidden amount's change makes AmountWatcher convert the 0.
 */
class TopViewTimer extends CountDownTimer {

    CurrencyActivity activity;

    TopViewTimer(CurrencyActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.fromEditText.setText(activity.wholeFormat.format(0));
        // currentValue becomes "0" before the hidden field changes, so a text-change listener that
        // reads it sees the new value.
        NumberInputHelper.currentValue = "0";
        activity.fromHiddenText.setText(NumberInputHelper.currentValue);
    }
}
