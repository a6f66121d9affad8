package com.belrevia.unitconverter.utils;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

/**
 * Helpers shared by the converter screens' dialogs.
 */
public class ConverterUtils {

    /**
     * Drops the dialog's title bar and sizes it to the screen: nine tenths of its width, with the
     * dialog's view filling that width, and eight tenths of its height. Must run before the
     * dialog's setContentView.
     */
    public static void prepareDialog(Dialog dialog, View dialogView) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels * 9 / 10;
        dialogView.setMinimumWidth(width);
        dialog.getWindow().setLayout(width, metrics.heightPixels * 8 / 10);
    }
}
