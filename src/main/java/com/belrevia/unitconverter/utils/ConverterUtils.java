/*
 * Static helpers for the converter screens, keeping no state. They read numbers through
 * NumberParser, show a value dialog with a coloured custom title, and size dialogs the screens
 * build themselves. prepareDialog is another name for setupDialogLayout.
 */
package com.belrevia.unitconverter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrevia.unitconverter.util.NumberParser;

/**
 * Helpers shared by the converter screens' dialogs.
 */
public class ConverterUtils {

    /**
     * Reads a number kept as text; see NumberParser.parse.
     */
    public static double toDouble(String text) {
        return NumberParser.parse(text);
    }

    /**
     * Shows value whole in a dialog, under title on a bar of the given colour.
     */
    public static void showValueDialog(Activity activity, int colour, String title, String value) {
        // A TextView serves as the dialog's custom title; setTextSize(20) is in scaled pixels and
        // the padding is in raw pixels.
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        titleView.setBackgroundColor(colour);
        titleView.setPadding(48, 32, 48, 32);
        // The OK button has no listener, so pressing it just closes the dialog.
        new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setMessage(value)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Drops the dialog's title bar and sizes it to the screen: nine tenths of its width, with the
     * dialog's view filling that width, and eight tenths of its height. Must run before the
     * dialog's setContentView.
     */
    public static void setupDialogLayout(Dialog dialog, View dialogView) {
        // Window features can only be requested before content is added, which is why this must
        // run first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        // Integer arithmetic rounds down, so a 1080 × 1920 px screen gives 972 × 1536.
        int width = metrics.widthPixels * 9 / 10;
        dialogView.setMinimumWidth(width);
        dialog.getWindow().setLayout(width, metrics.heightPixels * 8 / 10);
    }

    /**
     * setupDialogLayout under the name the shoe-size screen uses.
     */
    public static void prepareDialog(Dialog dialog, View dialogView) {
        setupDialogLayout(dialog, dialogView);
    }
}
