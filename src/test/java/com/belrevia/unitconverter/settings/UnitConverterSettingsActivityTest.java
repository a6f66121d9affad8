/*
 * Starts the decimal-places settings screen with no extras and checks four things: it offers
 * eleven choices, the third is checked by default, a tap stores the choice in shared preferences
 * and finishes with RESULT_OK, and a fresh instance shows the stored choice checked.
 */
package com.belrevia.unitconverter.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterSettingsActivityTest {

    @Test
    public void pickingFivePlacesSavesItAndReturnsOk() {
        // Started as a converter starts it: a bare intent, no extras.
        UnitConverterSettingsActivity activity = Robolectric.buildActivity(UnitConverterSettingsActivity.class).setup().get();
        // Eleven rows cover positions 0 to 10, and the default check at position 3 equals the
        // fallback of 3 used when the preference is read below.
        assertEquals(11, activity.decimalPlacesList.getCount());
        assertEquals(3, activity.decimalPlacesList.getCheckedItemPosition());

        shadowOf(activity.decimalPlacesList).performItemClick(5);

        assertEquals(5, activity.getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE).getInt("decimal_places_value", 3));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // The next visit shows the stored value checked.
        UnitConverterSettingsActivity again = Robolectric.buildActivity(UnitConverterSettingsActivity.class).setup().get();
        assertEquals(5, again.decimalPlacesList.getCheckedItemPosition());
    }
}
