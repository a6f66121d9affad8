/*
 * Gives every tool screen the same toolbar: a subclass sets its layout and calls setupToolbar with
 * its title, and the shared onOptionsItemSelected closes the screen when the toolbar's back arrow
 * is pressed.
 */
package com.belrevia.unitconverter.tools;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belrevia.unitconverter.R;

/**
 * What the tool screens share: a toolbar in the tools' colour (the colour HomeFragment gives its
 * tool cards) with the back arrow, which closes the screen.
 */
public abstract class ToolActivity extends AppCompatActivity {

    /**
     * Call after setContentView: the layout must hold a Toolbar with the id tool_bar.
     */
    protected void setupToolbar(int titleResId) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // lines must stay after that call.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        // The activity's title, not only the toolbar's: the activity puts its title on the
        // toolbar again once it has been created.
        setTitle(titleResId);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.light_green));
        // Window.setStatusBarColor exists from API 21, so older versions keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.light_green_dark));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish() is followed by the call to super, whose result is returned for every item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
