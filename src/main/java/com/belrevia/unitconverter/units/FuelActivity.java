/*
 * Converts fuel economy in three steps: it scales the value into the base unit of its group,
 * inverts it when the two units lie in different groups, and scales it out into the target unit.
 * PER_DISTANCE marks the group of each FACTORS entry.
 */
package com.belrevia.unitconverter.units;

/**
 * The fuel economy converter, in the order of fuel_array. Distance per volume units are
 * kilometres per litre times their factor, volume per distance units litres per kilometre times
 * theirs; each group is proportional within itself, and across the two the value inverts (km/L =
 * 1 / (L/km), so L/100 km = 100 / (km/L)).
 */
public class FuelActivity extends CommonUnitsActivity {

    /**
     * The entries run parallel to PER_DISTANCE and to the unit list, eleven each. mpg (US) is
     * 1.609344 km / 3.785411784 L ≈ 0.4251 km/L.
     */
    private static final double[] FACTORS = {
        1,                         // km/L
        0.01,                      // L/100 km
        1.609344 / 3.785411784,    // mpg (US)
        1.609344 / 4.54609,        // mpg (UK)
        1 / 3.785411784,           // km/gal (US)
        1 / 4.54609,               // km/gal (UK)
        1.609344,                  // mi/L
        0.001,                     // m/L
        1 / 160.9344,              // L/100 mi
        3.785411784 / 160.9344,    // gal (US)/100 mi
        4.54609 / 160.9344         // gal (UK)/100 mi
    };

    /** True for the volume per distance units. */
    private static final boolean[] PER_DISTANCE = {
        false, true, false, false, false, false, false, false, true, true, true
    };

    public FuelActivity() {
        super("fuel");
    }

    @Override
    Double convertValue(Double value, Double result) {
        if (this.fromUnitIndex == this.toUnitIndex) {
            return value;
        }
        double converted = value * FACTORS[this.fromUnitIndex];
        // Example: 30 mpg (US) to L/100 km is 30 × 0.4251 ≈ 12.754 km/L. Inverted, that is ≈
        // 0.0784 L/km, and dividing by 0.01 gives ≈ 7.84.
        if (PER_DISTANCE[this.fromUnitIndex] != PER_DISTANCE[this.toUnitIndex]) {
            // 0 has no inverse: the caller's default is shown rather than Infinity.
            if (converted == 0) {
                return result;
            }
            converted = 1 / converted;
        }
        return converted / FACTORS[this.toUnitIndex];
    }
}
