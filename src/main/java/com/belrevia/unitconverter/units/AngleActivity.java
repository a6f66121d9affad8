/*
 * Converts angles through degrees: each DEGREES entry is one unit in degrees, and convertValue
 * hands the table to convertByFactors. Example: 90° to rad is 90 × 1 ÷ (180 / π) ≈ 1.5708.
 */
package com.belrevia.unitconverter.units;

/**
 * The angle converter: degrees per unit, in the order of angle_array.
 */
public class AngleActivity extends CommonUnitsActivity {

    private static final double[] DEGREES = {
        180 / Math.PI,  // rad
        1,              // °
        0.9,            // gon
        1.0 / 60,       // ′
        1.0 / 3600,     // ″
        0.18 / Math.PI, // mrad
        360,            // tr
        90,             // quad
        360.0 / 6400,   // mil
        11.25,          // point
        15              // h
    };

    public AngleActivity() {
        super("angle");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(DEGREES, value);
    }
}
