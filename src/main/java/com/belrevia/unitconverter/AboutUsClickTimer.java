/*
 * Counts down for a length the caller sets, then reads the installed version name and shows it in
 * a dialog titled with the app name. Only the end of the countdown matters, so onTick does
 * nothing, and the fragment's activity hosts the dialog.
 */
package com.belrevia.unitconverter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;

/**
 * Lets the drawer's ripple play out, then shows the about text: the app's name and version.
 */
public class AboutUsClickTimer extends CountDownTimer {

    /**
     * Kept so onFinish can reach the activity, which is looked up when the timer finishes rather
     * than when it is built.
     */
    UnitNavigationDrawerFragment fragment;

    public AboutUsClickTimer(UnitNavigationDrawerFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Activity activity = fragment.getActivity();
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version_text, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
