/*
 * Keeps an int tally in the field count and shows it in tv_count; the three buttons share one
 * click handler that changes count and then redraws the text.
 */
package com.belrevia.unitconverter.tools;

import android.os.Bundle;
import android.view.View;

import com.torlarex.apptools.text.TextViewRegular;
import com.belrevia.unitconverter.R;

/**
 * A tally: plus adds one, minus takes one away, reset goes back to 0.
 */
public class CounterActivity extends ToolActivity implements View.OnClickListener {

    TextViewRegular countText;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_counter);
        setupToolbar(R.string.counter_text);

        countText = (TextViewRegular) findViewById(R.id.tv_count);
        findViewById(R.id.btn_plus).setOnClickListener(this);
        findViewById(R.id.btn_minus).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        // Shows the starting 0 before any tap, since onClick is the only other place that writes
        // this text.
        countText.setText(String.valueOf(count));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_plus:
                count++;
                break;
            case R.id.btn_minus:
                count--;
                break;
            case R.id.btn_reset:
                count = 0;
                break;
        }
        // Rewrites the text after every case; the switch has no default, so any other id leaves
        // count as it is and redraws the same number.
        countText.setText(String.valueOf(count));
    }
}
