/*
 * Converts an electrical resistance by passing the value and an ohm factor table, ordered like the
 * unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The electrical resistance converter: each unit in ohms, in the order of resistance_array.
 */
public class ResistanceActivity extends CommonUnitsActivity {

    /**
     * h/e² evaluates to about 25812.8 Ω from the exact SI values of the Planck constant and the
     * elementary charge. abΩ is 1e-9 Ω, and V/A equals Ω. Example: 4.7 kΩ to MΩ is 4.7 × 1e3 / 1e6
     * = 0.0047.
     */
    private static final double[] OHMS = {
            1,                                          // Ω
            1e9,                                        // GΩ
            1e6,                                        // MΩ
            1e3,                                        // kΩ
            1e-3,                                       // mΩ
            1e-6,                                       // µΩ
            1,                                          // V/A
            1e-9,                                       // abΩ
            8.987551787368176e11,                       // statΩ
            6.62607015e-34 / (1.602176634e-19 * 1.602176634e-19) // h/e²
    };

    public ResistanceActivity() {
        super("resistance");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(OHMS, value);
    }
}
