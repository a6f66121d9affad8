/*
 * Checks through Robolectric that every listed unit category has its localized-name, English-name
 * and abbreviation string arrays, each of the same non-zero length, and then that UnitCatalog's
 * total count equals the number of units it builds.
 */
package com.belrevia.unitconverter.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitCatalogTest {

    /**
     * Each entry is a resource-name prefix, so every entry needs all three arrays, named
     * prefix_array, prefix_array_english and prefix_array_abbr.
     */
    private static final String[] CATEGORIES = {"temperature", "weight", "length", "speed", "volume",
            "volume_imperial", "time", "area", "fuel", "pressure", "energy", "storage", "luminance", "current",
            "force", "sound", "frequency", "image", "angle", "magnet", "viscosity", "torque", "density", "power",
            "flow", "concentration", "cooking", "radiation", "resistance", "conductance", "inductance",
            "capacitance", "heat_density", "surface_tension", "resolution", "permeability", "inertia", "charge"};

    @Test
    public void unitListsHoldTogether() {
        Context context = RuntimeEnvironment.getApplication();
        Resources resources = context.getResources();
        for (String category : CATEGORIES) {
            // The localized array fixes the expected length, and the English and abbreviation
            // arrays must match it in count.
            int names = resources.getStringArray(arrayId(resources, category + "_array")).length;
            assertNotEquals(category, 0, names);
            assertEquals(category + "_array_english", names, resources.getStringArray(arrayId(resources, category + "_array_english")).length);
            assertEquals(category + "_array_abbr", names, resources.getStringArray(arrayId(resources, category + "_array_abbr")).length);
        }

        UnitCatalog catalog = new UnitCatalog(context);
        assertEquals(catalog.getTotalCount(), catalog.buildUnits().size());
    }

    private static int arrayId(Resources resources, String name) {
        // getIdentifier returns 0 for an unknown name, so this assertion names the missing array
        // at once.
        int id = resources.getIdentifier(name, "array", "com.belrevia.unitconverter");
        assertNotEquals(name, 0, id);
        return id;
    }
}
