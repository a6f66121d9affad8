/*
 * Hosts the converter's main screen: onCreate inflates the layout, sets the toolbar as action bar,
 * wires the drawer fragment declared in the layout to the DrawerLayout, and adds the main fragment
 * on first creation only. The drawer fragment calls applyTheme, which records the choice and hands
 * it on to whatever main fragment sits in the container. Back presses go through a rate dialog
 * that shares the "UnitRateAgain" preferences and the "rate_never" key with onBackPressed.
 */
package com.belrevia.unitconverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.torlarex.apptools.rate.RateDialog;

public class HomeActivity extends AppCompatActivity {

    public Toolbar toolbar;
    UnitNavigationDrawerFragment navigationDrawer;
    DrawerLayout drawerLayout;
    /**
     * Changes only when applyTheme finds a main fragment in the container.
     */
    boolean blackTheme = false;
    SharedPreferences prefs;
    RateDialog rateDialog;

    /**
     * Called from onCreate only when there is no saved state, so the container never holds two
     * main fragments.
     */
    private void addMainFragment() {
        UnitMainFragment fragment = new UnitMainFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.unit_main_fragment_container_frame_layout, fragment)
                    .commit();
        }
    }

    /**
     * If the container holds no fragment yet, for instance before the transaction from
     * addMainFragment has run, both the flag and the fragment's theme stay unchanged.
     */
    public void applyTheme(boolean isBlack) {
        UnitMainFragment unitMainFragment = (UnitMainFragment) getSupportFragmentManager().findFragmentById(R.id.unit_main_fragment_container_frame_layout);
        if (unitMainFragment != null) {
            blackTheme = isBlack;
            unitMainFragment.applyTheme(blackTheme);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is routed through the rate dialog until "rate_never" is true in the same
        // preferences object that onCreate handed to RateDialog.
        if (prefs.getBoolean("rate_never", false)) {
            finish();
        } else {
            rateDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main_container);
        prefs = getSharedPreferences("UnitRateAgain", Context.MODE_PRIVATE);
        // The dialog gets this activity twice, the preferences, a color, the package name and the
        // key that onBackPressed reads.
        rateDialog = new RateDialog(this, prefs, this, R.color.indigo_dark, "com.belrevia.unitconverter", "rate_never");
        toolbar = (Toolbar) findViewById(R.id.unit_main_tool_bar);
        setSupportActionBar(toolbar);
        // This fragment comes from the inflated layout, not from a transaction, so it exists right
        // after setContentView and can be given the drawer and the toolbar at once.
        navigationDrawer = (UnitNavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_nav_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationDrawer.setupDrawer(drawerLayout, toolbar);
        // After a restart the fragment manager brings the main fragment back itself; adding
        // another one would stack two in the container.
        if (savedInstanceState == null) {
            addMainFragment();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
