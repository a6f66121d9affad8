/*
 * Builds its list in onCreate from plain number strings and the stored preference, and ends on the
 * first tap. The only state it touches is one int in a private preferences file, which is written
 * on a tap and read when the list is built.
 */
package com.belrevia.unitconverter.settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrevia.unitconverter.R;

/**
 * Picks the number of decimal places that the converters show. The list holds 0 to 10, the range
 * PrecisionFormatter knows, with the stored value checked (3 when none is stored). A tap saves the
 * pick under "decimal_places_value" and returns RESULT_OK, so the converter reloads its format.
 * Back or the back arrow leaves the stored value as it was and sets no result.
 */
public class UnitConverterSettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    Toolbar toolBar;
    ListView decimalPlacesList;
    SharedPreferences decimalPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_unit_converter_settings);
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        decimalPlacesList = (ListView) findViewById(R.id.lv_decimal_places);
        setupToolbar();
        setupList();
    }

    private void setupToolbar() {
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
        setTitle(R.string.decimal_places_text);
    }

    /**
     * Row i reads "i", so the tapped position is the number of places.
     */
    private void setupList() {
        // The same file and key are read back whenever the list is built, so reopening the screen
        // shows the last pick checked.
        decimalPrefs = getSharedPreferences("decimalValuePrefsFile", MODE_PRIVATE);
        String[] places = new String[11];
        for (int i = 0; i < places.length; i++) {
            places[i] = String.valueOf(i);
        }
        decimalPlacesList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, places));
        // setItemChecked takes a position, and the position equals the stored count: a stored 5
        // checks the row that reads "5".
        decimalPlacesList.setItemChecked(decimalPrefs.getInt("decimal_places_value", 3), true);
        decimalPlacesList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences.Editor editor = decimalPrefs.edit();
        editor.putInt("decimal_places_value", position);
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a caller that reads the value after the result already sees it.
        editor.apply();
        // The result carries no data; the new count is read from preferences.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Finishing without setResult means the caller receives RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
