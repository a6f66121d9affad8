/*
 * Checks that tapping a cell in HomeActivity's category grid starts the matching converter
 * activity, with its title, toolbar colour and starting units as extras.
 */
package com.belrevia.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitMainFragmentTest {

    @Test
    public void tapOnACategoryOpensItsConverter() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rec_unit_main);
        // Position 1 is weight (index 2), position 5 volume (index 6), which UnitLauncher opens as 999.
        String[][] cells = {
                {"1", "Weight", "com.belrevia.unitconverter.units.WeightActivity", "" + R.color.red},
                {"5", "Volume", "com.belrevia.unitconverter.units.VolumeActivity", "" + R.color.blue_grey},
        };
        for (String[] cell : cells) {
            // A cell that is not laid out gives a null view holder, and this line would throw a
            // NullPointerException.
            View row = grid.findViewHolderForAdapterPosition(Integer.parseInt(cell[0])).itemView;
            assertEquals(cell[1], ((TextView) row.findViewById(R.id.tv_unit_main_title)).getText().toString());
            row.performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // activity that its own tap started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(cell[2], intent.getComponent().getClassName());
            assertEquals(cell[1], intent.getStringExtra("toolbar_title"));
            // The extra holds a resolved colour, not a resource id, so the expected value is
            // looked up from the resources.
            assertEquals(activity.getResources().getColor(Integer.parseInt(cell[3])), intent.getIntExtra("tool_bar_color", 0));
            // A grid tap opens the converter from unit 0 to unit 1 with is_search false. The
            // defaults of -1 and true make a missing extra fail.
            assertEquals(0, intent.getIntExtra("from_unit_number", -1));
            assertEquals(1, intent.getIntExtra("to_unit_number", -1));
            assertFalse(intent.getBooleanExtra("is_search", true));
        }
    }
}
