/*
 * Converts a sound level by passing the value and a bel factor table, ordered like the unit list,
 * to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The sound level converter: bels per unit, in the order of sound_array (1 Np = 20/ln 10 dB).
 */
public class SoundActivity extends CommonUnitsActivity {

    /**
     * The Np entry evaluates to about 0.8686 B.
     */
    private static final double[] BELS = {
        1,                // B
        0.1,              // dB
        2 / Math.log(10)  // Np
    };

    public SoundActivity() {
        super("sound");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(BELS, value);
    }
}
