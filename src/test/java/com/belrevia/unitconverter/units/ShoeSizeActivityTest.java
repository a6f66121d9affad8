/*
 * Checks the shoe-size screen: after gender, region and size are chosen through list dialogs, ten
 * result rows show that size in each region's system. pick opens the dialog behind a container,
 * taps a row and returns the list so the test can inspect its adapter. RESULT_SIZES and
 * RESULT_REGIONS index the result rows from 0. The test picks men's EU 42 and reads all ten rows
 * against a fixed table. It then switches region to see the size carried over, and switches to
 * infants, where only six rows are filled.
 */
package com.belrevia.unitconverter.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevia.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShoeSizeActivityTest {

    /**
     * Row n of the results is index n - 1 here, so RESULT_SIZES[4] is the fifth row, EU.
     */
    private static final int[] RESULT_SIZES = {R.id.tv_result_size_1, R.id.tv_result_size_2, R.id.tv_result_size_3,
            R.id.tv_result_size_4, R.id.tv_result_size_5, R.id.tv_result_size_6, R.id.tv_result_size_7,
            R.id.tv_result_size_8, R.id.tv_result_size_9, R.id.tv_result_size_10};
    private static final int[] RESULT_REGIONS = {R.id.tv_result_region1, R.id.tv_result_region2, R.id.tv_result_region3,
            R.id.tv_result_region4, R.id.tv_result_region5, R.id.tv_result_region6, R.id.tv_result_region7,
            R.id.tv_result_region8, R.id.tv_result_region9, R.id.tv_result_region10};

    /** Opens the dialog behind the container and taps the row at position. */
    private static ListView pick(ShoeSizeActivity activity, int containerId, int position) {
        activity.findViewById(containerId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.dialog_unit_list_view);
        // performItemClick with a null view calls the list's item-click listener with that
        // position and id, as a user tap would.
        list.performItemClick(null, position, position);
        // Draining the looper lets the selection and the dialog's dismissal run before the caller
        // reads the screen.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return list;
    }

    private static String text(ShoeSizeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menEu42ShowsEveryRegionAndInfantsFillSixRows() {
        // The extras HomeFragment's shoe card sends.
        Intent intent = new Intent().putExtra("primary_color", 0xFF8BC34A).putExtra("primary_color_dark", 0xFF689F38)
                .putExtra("primary_color_drawable", R.color.light_green).putExtra("is_black_theme", false);
        ShoeSizeActivity activity = Robolectric.buildActivity(ShoeSizeActivity.class, intent).setup().get();

        assertEquals("Shoe Size", ((Toolbar) activity.findViewById(R.id.units_tool_bar)).getTitle().toString());
        // Gender is set before region and size, so the men's table is used.
        activity.findViewById(R.id.rb_male).performClick();
        // Position 4 in the region list is EU, the fifth of the ten regions.
        ListView regions = pick(activity, R.id.rl_region_container, 4);
        assertEquals("EU", text(activity, R.id.tv_region));
        assertEquals(10, regions.getAdapter().getCount());
        // In the men's EU list, position 10 is 42.
        ListView sizes = pick(activity, R.id.rl_size_container, 10);
        assertEquals("42.000", text(activity, R.id.tv_size));
        // The size list shows every size of the row; rows past the ten icons have none.
        assertEquals(21, sizes.getAdapter().getCount());
        View lastSize = sizes.getAdapter().getView(20, null, sizes);
        assertEquals("47.500", ((TextView) lastSize.findViewById(R.id.tv_unit_list_name)).getText().toString());

        // These hold the region names and men's EU 42 in every system, in result-row order; Korea
        // is in millimetres, so 260.000 matches 26.000 cm.
        String[] regionNames = {"Centimetres", "Inches", "US", "UK", "EU", "Australia", "Japan", "China", "Mexico", "Korea (mm)"};
        String[] menEu42 = {"26.000", "10.250", "8.500", "8.000", "42.000", "8.000", "26.500", "43.000", "9.000", "260.000"};
        for (int row = 0; row < 10; row++) {
            assertEquals(regionNames[row], text(activity, RESULT_REGIONS[row]));
            assertEquals(menEu42[row], text(activity, RESULT_SIZES[row]));
        }
        // Another region keeps the picked size: men's US 8.5 is EU 42.
        pick(activity, R.id.rl_region_container, 2);
        assertEquals("8.500", text(activity, R.id.tv_size));
        assertEquals("42.000", text(activity, RESULT_SIZES[4]));
        // Row 9 holds Mexico's sizes and row 10 Korea's millimetres, each with its own flag.
        assertEquals(R.drawable.mxn, shadowOf(((ImageView) activity.findViewById(R.id.iv_result_9)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.krw, shadowOf(((ImageView) activity.findViewById(R.id.iv_result_10)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.rb_infant).performClick();
        // A size is picked again from the infant list after the switch.
        pick(activity, R.id.rl_size_container, 3);
        // Infant size at position 3 has values for only the first six systems, Centimetres to
        // Australia.
        String[] infantSize3 = {"9.500", "3.750", "2.000", "1.000", "17.000", "1.000"};
        for (int row = 0; row < 6; row++) {
            assertEquals(regionNames[row], text(activity, RESULT_REGIONS[row]));
            assertEquals(infantSize3[row], text(activity, RESULT_SIZES[row]));
        }
        // Rows past the sixth are hidden; row 7 and row 10 are checked as the first and last of
        // them.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_container_result_7).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_container_result_10).getVisibility());
    }
}
