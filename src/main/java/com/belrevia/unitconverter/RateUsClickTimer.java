package com.belrevia.unitconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;

/**
 * Lets the drawer's ripple play out, then opens the app's page in the store.
 */
public class RateUsClickTimer extends CountDownTimer {

    UnitNavigationDrawerFragment fragment;

    public RateUsClickTimer(UnitNavigationDrawerFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Without an app store nothing can show the page, and the tap does nothing.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }
}
