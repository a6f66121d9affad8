/*
 * Pairs a connectivity check with a long toast saying there is no connection, coloured from the
 * resource given at construction.
 */
package com.torlarex.apptools.network;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarex.apptools.R;
import com.torlarex.apptools.utils.ConnectionChecker;

/**
 * The network check of a screen that fetches data, with the message it shows when there is no
 * connection, on the screen's colour (a colour resource).
 */
public class ConnectionHelper {

    private final Context context;
    private final int colourRes;

    public ConnectionHelper(Context context, int colourRes) {
        this.context = context;
        this.colourRes = colourRes;
    }

    public boolean isConnected() {
        // A new ConnectionChecker is made on each call, and no result is kept.
        return new ConnectionChecker(context).isConnected();
    }

    public void showNoConnectionMessage() {
        TextView message = new TextView(context);
        message.setText(R.string.no_connection_text);
        message.setTextColor(Color.WHITE);
        // The colour resource is resolved only here, each time the message is built; the padding
        // is in raw pixels.
        message.setBackgroundColor(ContextCompat.getColor(context, colourRes));
        message.setPadding(32, 16, 32, 16);
        Toast toast = new Toast(context);
        toast.setView(message);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
