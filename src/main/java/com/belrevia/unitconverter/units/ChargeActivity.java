/*
 * Converts electric charge through coulombs by passing COULOMBS to convertByFactors. Entries for
 * composite units are worked out in place: A·h is 3600 because one ampere for 3600 s carries 3600
 * C, and the F entry is a product of two constants. Example: 2 A·h to mA·h is 2 × 3600 ÷ 3.6 =
 * 2000.
 */
package com.belrevia.unitconverter.units;

/**
 * The electric charge converter: each unit in coulombs, in the order of charge_array.
 */
public class ChargeActivity extends CommonUnitsActivity {

    private static final double[] COULOMBS = {
            1,                                          // C
            1e3,                                        // kC
            1e-3,                                       // mC
            1e-6,                                       // µC
            1e-9,                                       // nC
            1e-12,                                      // pC
            3600,                                       // A·h
            3.6,                                        // mA·h
            60,                                         // A·min
            10,                                         // abC
            1 / 2.99792458e9,                           // statC
            6.02214076e23 * 1.602176634e-19,            // F
            1.602176634e-19                             // e
    };

    public ChargeActivity() {
        super("charge");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(COULOMBS, value);
    }
}
