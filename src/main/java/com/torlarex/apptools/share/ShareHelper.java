/*
 * Shows a value with share and back buttons; sharing sends the title and text as a plain-text
 * ACTION_SEND through a chooser. share is another name for showShareDialog.
 */
package com.torlarex.apptools.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.torlarex.apptools.R;

/**
 * A dialog that shows a value with its title, offers to share it as plain text through the
 * system's chooser, and closes with a back button.
 */
public class ShareHelper {

    /**
     * The parameters used by the anonymous listener are final; the back button has no listener and
     * just closes the dialog.
     */
    public static void showShareDialog(final Activity activity, final String title, final String text, String backLabel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.share_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // The title serves as both the subject and the chooser's heading; the text
                        // is the body.
                        intent.putExtra(Intent.EXTRA_SUBJECT, title);
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        // A chooser asks which app to use every time, instead of using a
                        // remembered default.
                        activity.startActivity(Intent.createChooser(intent, title));
                    }
                })
                .setNegativeButton(backLabel, null)
                .show();
    }

    public static void share(Activity activity, String title, String text, String backLabel) {
        showShareDialog(activity, title, text, backLabel);
    }
}
