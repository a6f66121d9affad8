/*
 * Converts a permeability by passing the value and a square-metre factor table, ordered like the
 * unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The permeability (of a porous medium to fluids) converter: each unit in square metres, in the order of permeability_array.
 */
public class PermeabilityActivity extends CommonUnitsActivity {

    /**
     * The darcy is 1e-12 / 1.01325 ≈ 9.869e-13 m², close to one µm², and mD, µD and nD divide it
     * by 1e3, 1e6 and 1e9. Example: 500 mD to µm² is 500 × 9.869e-16 / 1e-12 ≈ 0.4935.
     */
    private static final double[] SQUARE_METRES = {
            1,                                          // m²
            1e-4,                                       // cm²
            1e-6,                                       // mm²
            1e-12,                                      // µm²
            1e-12 / 1.01325,                            // D
            1e-12 / 1.01325 / 1e3,                      // mD
            1e-12 / 1.01325 / 1e6,                      // µD
            1e-12 / 1.01325 / 1e9,                      // nD
            0.09290304,                                 // ft²
            0.00064516                                  // in²
    };

    public PermeabilityActivity() {
        super("permeability");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(SQUARE_METRES, value);
    }
}
