/*
 * Forwards to share.ShareHelper.showShareDialog with the same arguments, so both names show the
 * same dialog.
 */
package com.torlarex.apptools.utils;

import android.app.Activity;

/**
 * The share dialog under the name the currency screen uses; share.ShareHelper holds the behaviour.
 */
public class ShareHelper {

    public static void shareText(Activity activity, String title, String text, String backLabel) {
        com.torlarex.apptools.share.ShareHelper.showShareDialog(activity, title, text, backLabel);
    }
}
