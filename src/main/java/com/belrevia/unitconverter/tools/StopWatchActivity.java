/*
 * Measures elapsed time as the total of finished runs (elapsedBefore) plus the current run,
 * measured from startTime. onClick starts, stops or resets these two fields. While the watch runs,
 * a Handler reposts ticker every TICK ms to redraw the text. Stopping and onDestroy remove the
 * pending ticker, so it no longer reschedules itself.
 */
package com.belrevia.unitconverter.tools;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import com.torlarex.apptools.text.TextViewRegular;
import com.belrevia.unitconverter.R;

import java.util.Locale;

/**
 * Start/stop and reset. The elapsed time is counted from SystemClock.elapsedRealtime and shown
 * as minutes:seconds.hundredths, refreshed every 10 ms while running.
 */
public class StopWatchActivity extends ToolActivity implements View.OnClickListener {

    /**
     * The redraw period of ticker in ms while running; it matches the hundredths shown, since the
     * text never resolves below 10 ms.
     */
    private static final int TICK = 10;

    TextViewRegular elapsedText;
    Button startStopButton;

    boolean isRunning = false;
    // Time counted by earlier runs, and the clock reading when the current run started.
    long elapsedBefore = 0;
    long startTime = 0;

    private final Handler handler = new Handler();
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showElapsed();
            // Reposting itself is what keeps the loop alive, so one removeCallbacks is enough to
            // end it.
            handler.postDelayed(this, TICK);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_stop_watch);
        setupToolbar(R.string.stop_watch_text);

        elapsedText = (TextViewRegular) findViewById(R.id.tv_elapsed_time);
        startStopButton = (Button) findViewById(R.id.btn_start_stop);
        startStopButton.setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        showElapsed();
    }

    private long elapsed() {
        // elapsedRealtime also counts time spent in deep sleep, so a running watch keeps counting
        // while the screen is off.
        return isRunning ? elapsedBefore + SystemClock.elapsedRealtime() - startTime : elapsedBefore;
    }

    private void showElapsed() {
        // Example: 83,456 ms gives 8345 hundredths, shown as 8345 / 6000 = 1 minute, 8345 / 100 %
        // 60 = 23 seconds and 8345 % 100 = 45, that is 01:23.45; minutes are not wrapped, so past
        // 99 the field grows wider.
        long hundredths = elapsed() / 10;
        elapsedText.setText(String.format(Locale.US, "%02d:%02d.%02d",
                hundredths / 6000, hundredths / 100 % 60, hundredths % 100));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_stop:
                if (isRunning) {
                    // elapsed() must be read before isRunning turns false, or the current run
                    // would be left out of the total.
                    elapsedBefore = elapsed();
                    isRunning = false;
                    handler.removeCallbacks(ticker);
                    startStopButton.setText(R.string.start_text);
                } else {
                    // elapsedBefore is kept, so a new start resumes from the stopped total.
                    startTime = SystemClock.elapsedRealtime();
                    isRunning = true;
                    handler.post(ticker);
                    startStopButton.setText(R.string.stop_text);
                }
                break;
            case R.id.btn_reset:
                // A running watch keeps running, from 0.
                elapsedBefore = 0;
                startTime = SystemClock.elapsedRealtime();
                break;
        }
        showElapsed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(ticker);
        super.onDestroy();
    }
}
