/*
 * Waits out the countdown the caller sets, ignores every tick and then hands over to the
 * fragment's sendFeedbackEmail, which builds the e-mail itself.
 */
package com.belrevia.unitconverter;

import android.os.CountDownTimer;

/**
 * Lets the drawer's ripple play out, then opens the feedback e-mail.
 */
public class FeedbackClickTimer extends CountDownTimer {

    UnitNavigationDrawerFragment fragment;

    public FeedbackClickTimer(UnitNavigationDrawerFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        fragment.sendFeedbackEmail();
    }
}
