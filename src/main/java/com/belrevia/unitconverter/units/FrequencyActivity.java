/*
 * Converts a frequency by passing the value and a hertz factor table, ordered like the unit list,
 * to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The frequency converter: hertz per unit, in the order of frequency_array.
 */
public class FrequencyActivity extends CommonUnitsActivity {

    /**
     * One turn counts as a cycle, so 1 rad/s ≈ 0.159 Hz and 60 rpm = 1 Hz.
     */
    private static final double[] HERTZ = {
        1,                 // Hz
        1000,              // kHz
        1e6,               // MHz
        1e9,               // GHz
        1e12,              // THz
        0.001,             // mHz
        1.0 / 60,          // rpm
        1 / (2 * Math.PI), // rad/s
        1.0 / 360          // °/s
    };

    public FrequencyActivity() {
        super("frequency");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(HERTZ, value);
    }
}
