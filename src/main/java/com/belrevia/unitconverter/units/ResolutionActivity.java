/*
 * Converts an image resolution by passing the value and a dots-per-metre factor table, ordered
 * like the unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The image resolution converter: each unit in dots per metre, in the order of resolution_array.
 */
public class ResolutionActivity extends CommonUnitsActivity {

    /**
     * Dot and pixel rows share values, so dpi and ppi convert one to one. Per-inch rows are 1 /
     * 0.0254 ≈ 39.37 per metre. Example: 300 dpi to dot/cm is 300 × 39.37 / 100 ≈ 118.1.
     */
    private static final double[] DOTS_PER_METRE = {
            1,                                          // dot/m
            100,                                        // dot/cm
            1000,                                       // dot/mm
            1 / 0.0254,                                 // dpi
            1,                                          // px/m
            100,                                        // px/cm
            1000,                                       // px/mm
            1 / 0.0254                                  // ppi
    };

    public ResolutionActivity() {
        super("resolution");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(DOTS_PER_METRE, value);
    }
}
