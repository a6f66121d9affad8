/*
 * Converts a force by passing the value and a newton factor table, ordered like the unit list, to
 * the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The force converter: newtons per unit, in the order of force_array. The gravitational units
 * use standard gravity (9.80665 m/s²).
 */
public class ForceActivity extends CommonUnitsActivity {

    /**
     * The gravitational rows are kilograms times 9.80665: lbf ≈ 4.448 N, kip is 1000 lb and tonf
     * (US) is 2000 lb. pdl is one pound at 1 ft/s², ≈ 0.1383 N.
     */
    private static final double[] NEWTONS = {
        1,                        // N
        1000,                     // kN
        1e6,                      // MN
        0.001,                    // mN
        1e-5,                     // dyn
        9.80665,                  // kgf
        0.00980665,               // gf
        9806.65,                  // tf
        0.45359237 * 9.80665,     // lbf
        0.028349523125 * 9.80665, // ozf
        453.59237 * 9.80665,      // kip
        907.18474 * 9.80665,      // tonf (US)
        0.45359237 * 0.3048       // pdl
    };

    public ForceActivity() {
        super("force");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(NEWTONS, value);
    }
}
