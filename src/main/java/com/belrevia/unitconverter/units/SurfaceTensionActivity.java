/*
 * Converts a surface tension by passing the value and a newton-per-metre factor table, ordered
 * like the unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The surface tension converter: each unit in newtons per metre, in the order of surface_tension_array.
 */
public class SurfaceTensionActivity extends CommonUnitsActivity {

    /**
     * dyn/cm and erg/cm² both come to 1e-3 N/m, the same as mN/m. gf/cm is 9.80665e-3 N over 0.01
     * m ≈ 0.9807, and lbf/in is 4.448 N over 0.0254 m ≈ 175.13, with ozf/in a sixteenth of it.
     * pdl/in is 0.1383 N / 0.0254 m ≈ 5.443.
     */
    private static final double[] NEWTONS_PER_METRE = {
            1,                                          // N/m
            1e-3,                                       // mN/m
            1e3,                                        // kN/m
            100,                                        // N/cm
            1000,                                       // N/mm
            1e-3,                                       // dyn/cm
            1e-3,                                       // erg/cm²
            9.80665e-3 / 0.01,                          // gf/cm
            9.80665,                                    // kgf/m
            0.45359237 * 9.80665 / 0.0254,              // lbf/in
            0.45359237 * 9.80665 / 0.3048,              // lbf/ft
            0.45359237 * 9.80665 / 16 / 0.0254,         // ozf/in
            0.45359237 * 0.3048 / 0.0254                // pdl/in
    };

    public SurfaceTensionActivity() {
        super("surface_tension");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(NEWTONS_PER_METRE, value);
    }
}
