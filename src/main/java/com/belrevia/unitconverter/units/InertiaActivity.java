/*
 * Converts a moment of inertia by passing the value and a kilogram-square-metre factor table,
 * ordered like the unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The moment of inertia converter: each unit in kilogram square metres, in the order of inertia_array.
 */
public class InertiaActivity extends CommonUnitsActivity {

    /**
     * Mass-times-area rows multiply the two: lb·ft² is 0.45359237 kg × 0.09290304 m² ≈ 0.04214.
     * The s² rows are force times length times s², so kgf·m·s² is 9.80665 and slug·ft² ≈ 1.3558,
     * the same as lbf·ft·s². ozf·in·s² is lbf·in·s² / 16.
     */
    private static final double[] KILOGRAM_SQUARE_METRES = {
            1,                                          // kg·m²
            1e-4,                                       // kg·cm²
            1e-6,                                       // kg·mm²
            1e-7,                                       // g·cm²
            1e-9,                                       // g·mm²
            9.80665,                                    // kgf·m·s²
            0.45359237 * 0.09290304,                    // lb·ft²
            0.45359237 * 0.00064516,                    // lb·in²
            0.028349523125 * 0.00064516,                // oz·in²
            0.45359237 * 9.80665 * 0.3048,              // slug·ft²
            0.45359237 * 9.80665 * 0.0254,              // lbf·in·s²
            0.45359237 * 9.80665 / 16 * 0.0254          // ozf·in·s²
    };

    public InertiaActivity() {
        super("inertia");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(KILOGRAM_SQUARE_METRES, value);
    }
}
