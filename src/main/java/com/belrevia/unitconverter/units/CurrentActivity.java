/*
 * Converts an electric current by passing the value and an ampere factor table, ordered like the
 * unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The electric current converter: amperes per unit, in the order of current_array.
 */
public class CurrentActivity extends CommonUnitsActivity {

    /**
     * The ratio of two entries converts between them: kA to mA is 1000 / 0.001 = 1e6.
     */
    private static final double[] AMPERES = {
        1,               // A
        1000,            // kA
        1e6,             // MA
        0.001,           // mA
        1e-6,            // µA
        1e-9,            // nA
        1e-12,           // pA
        1,               // C/s
        10,              // abA
        0.1 / 299792458  // statA
    };

    public CurrentActivity() {
        super("current");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(AMPERES, value);
    }
}
