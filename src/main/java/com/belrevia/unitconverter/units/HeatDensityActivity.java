/*
 * Converts a heat density by passing the value and a joule-per-square-metre factor table, ordered
 * like the unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The heat density converter: each unit in joules per square metre, in the order of heat_density_array.
 */
public class HeatDensityActivity extends CommonUnitsActivity {

    /**
     * Per-area rows multiply by the area ratio: J/cm² is 1e4 because a square metre holds 1e4 cm²,
     * and BTU/ft² is 1055.05585262 J over 0.09290304 m² ≈ 11356.5. The cal/cm² and kcal/m² rows
     * use 4.1868 J per calorie, while the ly row uses 4.184 J.
     */
    private static final double[] JOULES_PER_SQUARE_METRE = {
            1,                                          // J/m²
            1e3,                                        // kJ/m²
            1e6,                                        // MJ/m²
            1e4,                                        // J/cm²
            3600,                                       // Wh/m²
            3.6e6,                                      // kWh/m²
            4.1868e4,                                   // cal/cm²
            4186.8,                                     // kcal/m²
            4.184e4,                                    // ly
            1055.05585262 / 0.09290304                  // BTU/ft²
    };

    public HeatDensityActivity() {
        super("heat_density");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(JOULES_PER_SQUARE_METRE, value);
    }
}
