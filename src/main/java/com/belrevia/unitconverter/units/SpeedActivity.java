/*
 * Converts a speed by passing the value and a metre-per-second factor table, ordered like the unit
 * list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The speed converter: metres per second per unit, in the order of speed_array. Mach is the
 * speed of sound at sea level and 15 °C (340.294 m/s).
 */
public class SpeedActivity extends CommonUnitsActivity {

    /**
     * mph is 1609.344 m / 3600 s = 0.44704 exactly, and ft/min is 0.3048 / 60 = 0.00508. Example:
     * 100 km/h to mph is 27.78 / 0.44704 ≈ 62.14.
     */
    private static final double[] METRES_PER_SECOND = {
        1,             // m/s
        1000.0 / 3600, // km/h
        0.44704,       // mph
        1852.0 / 3600, // kn
        0.3048,        // ft/s
        1000,          // km/s
        1.0 / 60,      // m/min
        0.01,          // cm/s
        0.00508,       // ft/min
        0.0254,        // in/s
        340.294,       // Ma
        299792458      // c
    };

    public SpeedActivity() {
        super("speed");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(METRES_PER_SECOND, value);
    }
}
