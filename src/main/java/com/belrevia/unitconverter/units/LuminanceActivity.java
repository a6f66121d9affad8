/*
 * Converts a luminance by passing the value and a candela-per-square-metre factor table, ordered
 * like the unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The luminance converter: candelas per square metre per unit, in the order of
 * luminance_array.
 */
public class LuminanceActivity extends CommonUnitsActivity {

    /**
     * cd/ft² and cd/in² divide by the area in square metres, giving ≈ 10.764 and 1550 cd/m². The
     * lambert-type rows are per-area candela units divided by π: L = 1e4/π ≈ 3183 cd/m², and asb =
     * 1/π ≈ 0.318.
     */
    private static final double[] CANDELAS_PER_SQUARE_METRE = {
        1,                          // cd/m²
        1,                          // nt
        1000,                       // kcd/m²
        10000,                      // sb
        1 / 0.09290304,             // cd/ft²
        1 / 0.00064516,             // cd/in²
        1 / (0.09290304 * Math.PI), // fL
        10000 / Math.PI,            // L
        10 / Math.PI,               // mL
        1 / Math.PI,                // asb
        0.001 / Math.PI,            // sk
        1e-7 / Math.PI              // bril
    };

    public LuminanceActivity() {
        super("luminance");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(CANDELAS_PER_SQUARE_METRE, value);
    }
}
