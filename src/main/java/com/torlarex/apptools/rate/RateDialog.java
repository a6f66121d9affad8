/*
 * Shows a three-button rating dialog and acts on the choice. context builds the dialog and
 * resolves the colour, while activity opens the store and finishes. Each call to show builds a
 * fresh dialog, and the only state written is the neverKey flag.
 */
package com.torlarex.apptools.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.torlarex.apptools.R;

/**
 * Asks the user to rate the app, with its buttons in the colour given. "Rate now" opens the app's
 * page in the store; "later" leaves the activity; "never" saves true under neverKey in prefs, so
 * that the caller stops showing the dialog, and then leaves too.
 */
public class RateDialog {

    private final Context context;
    private final SharedPreferences prefs;
    private final Activity activity;
    /**
     * A colour resource id, resolved only after the dialog is shown.
     */
    private final int colorRes;
    private final String packageName;
    private final String neverKey;

    public RateDialog(Context context, SharedPreferences prefs, Activity activity, int colorRes,
                      String packageName, String neverKey) {
        this.context = context;
        this.prefs = prefs;
        this.activity = activity;
        this.colorRes = colorRes;
        this.packageName = packageName;
        this.neverKey = neverKey;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_now_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without an app store nothing can show the page, and the tap does nothing.
                        try {
                            // Uses an ACTION_VIEW intent on a market: URI built from packageName;
                            // the dialog closes on the tap, but the activity stays open.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                })
                .setNeutralButton(R.string.rate_later_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is written to prefs here.
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.rate_never_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so the flag is stored before finish ends
                        // the activity.
                        prefs.edit().putBoolean(neverKey, true).commit();
                        activity.finish();
                    }
                })
                .show();
        // Colours are set after show because AlertDialog creates its buttons when shown; before
        // that, getButton returns null.
        int color = ContextCompat.getColor(context, colorRes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
}
