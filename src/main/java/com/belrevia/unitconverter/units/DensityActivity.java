/*
 * Converts a density by passing the value and a table of kilogram-per-cubic-metre factors, ordered
 * like the unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The density converter: each unit in kilograms per cubic metre, in the order of density_array.
 */
public class DensityActivity extends CommonUnitsActivity {

    /**
     * Imperial rows divide a mass in kilograms (0.45359237 per lb, 0.028349523125 per oz) by a
     * volume in cubic metres (0.028316846592 per ft³, 0.000016387064 per in³), so lb/ft³ comes to
     * about 16.0185. The slug row builds the slug as lbf·s²/ft, 0.45359237 × 9.80665 / 0.3048 ≈
     * 14.59 kg, before dividing by the cubic foot.
     */
    private static final double[] KILOGRAMS_PER_CUBIC_METRE = {
            1,                                          // kg/m³
            1000,                                       // g/cm³
            1e-3,                                       // g/m³
            1,                                          // g/L
            1000,                                       // kg/L
            1000,                                       // t/m³
            0.45359237 / 0.028316846592,                // lb/ft³
            0.45359237 / 0.000016387064,                // lb/in³
            0.45359237 / 0.003785411784,                // lb/gal (US)
            0.45359237 / 0.00454609,                    // lb/gal (UK)
            0.028349523125 / 0.000016387064,            // oz/in³
            0.028349523125 / 0.003785411784,            // oz/gal (US)
            0.45359237 * 9.80665 / 0.3048 / 0.028316846592, // slug/ft³
            907.18474 / 0.764554857984                  // ton/yd³
    };

    public DensityActivity() {
        super("density");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(KILOGRAMS_PER_CUBIC_METRE, value);
    }
}
