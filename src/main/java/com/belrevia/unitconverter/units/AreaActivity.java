/*
 * Converts areas through square metres by passing SQUARE_METRES to convertByFactors, so the table
 * needs one entry for each unit in area_array. Example: 1 ha to ac is 1 × 10000 ÷ 4046.8564224 ≈
 * 2.471.
 */
package com.belrevia.unitconverter.units;

/**
 * The area converter: square metres per unit, in the order of area_array.
 */
public class AreaActivity extends CommonUnitsActivity {

    private static final double[] SQUARE_METRES = {
        1,              // m²
        1e-4,           // cm²
        1e-6,           // mm²
        1e6,            // km²
        10000,          // ha
        100,            // a
        2589988.110336, // mi²
        4046.8564224,   // ac
        0.83612736,     // yd²
        0.09290304,     // ft²
        0.00064516,     // in²
        3429904         // NM²
    };

    public AreaActivity() {
        super("area");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(SQUARE_METRES, value);
    }
}
