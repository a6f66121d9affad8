/*
 * Starts SearchUnitsActivity with a weight converter's extras and types queries into the toolbar
 * SearchView. It reads rows by binding each adapter position into a new view holder, so every
 * match is checked, not only those on screen. RowText captures a row's three texts and the
 * resource id its icon was created from, and the icon is how rows from different categories are
 * told apart. A tap returns the unit's category number and its index in that category's arrays as
 * the activity result.
 */
package com.belrevia.unitconverter.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevia.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchUnitsActivityTest {

    @Test
    public void searchingKilogramAndTappingItReturnsWeightAndItsPosition() {
        SearchUnitsActivity activity = start();
        // The toolbar takes the colour passed in tool_bar_color.
        assertEquals(ContextCompat.getColor(activity, R.color.red), ((ColorDrawable) activity.toolBar.getBackground()).getColor());

        // "gal" lists gallons of volume and of flow, and nothing without "gal".
        List<RowText> rows = type(activity, "gal");
        boolean volume = false, flow = false;
        for (RowText row : rows) {
            // Every row must hold "gal" in its name, English name or symbol. The row's texts serve
            // as the failure message.
            assertTrue(row.all(), row.all().toLowerCase().contains("gal"));
            // Gallons must appear under both the volume and the flow-rate icons, so search spans
            // categories.
            volume |= row.english.toLowerCase().contains("gallon") && row.icon == R.drawable.ic_unit_volume;
            flow |= row.english.toLowerCase().contains("gallon") && row.icon == R.drawable.ic_unit_flow_rate;
        }
        assertTrue(volume && flow);

        // Clearing the query lists every unit again.
        type(activity, "");
        // An empty query lists every unit in UnitCatalog, not only the weight units.
        assertEquals(new UnitCatalog(activity).getTotalCount(), activity.recyclerView.getAdapter().getItemCount());

        // The symbol is searched too, ignoring case, and a tap returns the unit's category and
        // its index in that category's arrays.
        String[] weights = activity.getResources().getStringArray(R.array.weight_array_english);
        int kilogram = -1;
        // The loop keeps the last match. kilogram stays -1 if no weight has that name, and the
        // symbol lookup below would then throw.
        for (int i = 0; i < weights.length; i++) {
            if (weights[i].equalsIgnoreCase("kilogram")) {
                kilogram = i;
            }
        }
        String symbol = activity.getResources().getStringArray(R.array.weight_array_abbr)[kilogram];
        // The symbol, upper-cased, still finds kilogram, so symbol matching ignores case.
        assertTrue(symbol, indexOf(type(activity, symbol.toUpperCase()), weights[kilogram]) >= 0);
        // shown is the adapter position under the KILOGRAM query, and tapRow clicks that position.
        int shown = indexOf(type(activity, "KILOGRAM"), weights[kilogram]);
        assertTrue(shown >= 0);
        tapRow(activity, shown);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is category 2 with kilogram's index in the weight arrays.
        assertEquals(2, result.getIntExtra("searched_unit_category", -1));
        assertEquals(kilogram, result.getIntExtra("searched_unit_position", -1));
        assertTrue(activity.isFinishing());

        // Back returns nothing.
        SearchUnitsActivity other = start();
        // Back finishes with RESULT_CANCELED and no result intent.
        other.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertNull(shadowOf(other).getResultIntent());
    }

    /** The extras a converter's search item passes on: its own launch extras (weight here). */
    private static SearchUnitsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUnitsActivity.class);
        intent.putExtra("tool_bar_color", ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red));
        intent.putExtra("status_color", ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red_dark));
        intent.putExtra("array_unit_code", R.array.weight_array_abbr);
        intent.putExtra("array_unit_name", R.array.weight_array);
        intent.putExtra("array_unit_name_english", R.array.weight_array_english);
        intent.putExtra("toolbar_title", "Weight");
        intent.putExtra("from_unit_number", 0);
        intent.putExtra("to_unit_number", 1);
        SearchUnitsActivity activity = Robolectric.buildActivity(SearchUnitsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Types the query into the toolbar's SearchView and reads back every row the list binds. */
    private static List<RowText> type(SearchUnitsActivity activity, String query) {
        SearchView searchView = (SearchView) activity.toolBar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setQuery(query, false);
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        List<RowText> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding into a fresh holder needs no layout, so positions past the screen are read
            // too. View type 0 means a single row type is assumed.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(new RowText(holder.itemView));
        }
        return rows;
    }

    /** The row of the weight unit with that English name, or -1. */
    private static int indexOf(List<RowText> rows, String english) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).english.equals(english) && rows.get(i).icon == R.drawable.ic_unit_weight) {
                return i;
            }
        }
        return -1;
    }

    private static void tapRow(SearchUnitsActivity activity, int position) {
        RecyclerView list = activity.recyclerView;
        // Scrolling before the exact 480 by 800 measure and layout puts the row at that position
        // among the laid-out children.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static class RowText {
        final String name, english, symbol;
        final int icon;

        RowText(View row) {
            name = ((TextView) row.findViewById(R.id.tv_search_unit_name)).getText().toString();
            english = ((TextView) row.findViewById(R.id.tv_search_unit_name_english)).getText().toString();
            symbol = ((TextView) row.findViewById(R.id.tv_search_unit_symbol)).getText().toString();
            // getCreatedFromResId gives the icon's drawable resource id, which lets rows be
            // matched by category icon.
            icon = shadowOf(((ImageView) row.findViewById(R.id.iv_search_unit_icon)).getDrawable()).getCreatedFromResId();
        }

        /**
         * Joined with spaces, so one contains check covers all three texts.
         */
        String all() {
            return name + " " + english + " " + symbol;
        }
    }
}
