package com.belrevia.unitconverter.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not included here: it never asks for an interstitial, loads
 * none, and leaves the banner area empty, so that the converter screens run.
 */
public class AdHelper {

    public static boolean shouldShowInterstitial() {
        return false;
    }

    public static void loadInterstitial(Context context) {
    }

    public static void showBanner(Context context, LinearLayout bannerLayout) {
    }
}
