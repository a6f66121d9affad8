/*
 * Shows the ruler screen: the layout holds the view that draws the scale, and setupToolbar adds
 * the shared toolbar with the ruler title and the back arrow.
 */
package com.belrevia.unitconverter.tools.ruler;

import android.os.Bundle;

import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.tools.ToolActivity;

/**
 * A ruler along the screen: RulerView, below the toolbar.
 */
public class RulerActivity extends ToolActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_ruler);
        setupToolbar(R.string.ruler_text);
    }
}
