/*
 * Converts dynamic viscosity by giving CommonUnitsActivity the name "viscosity" and a table of
 * pascal seconds per unit, which convertByFactors applies to the typed value.
 */
package com.belrevia.unitconverter.units;

/**
 * The dynamic viscosity converter: each unit in pascal seconds, in the order of viscosity_array.
 */
public class ViscosityActivity extends CommonUnitsActivity {

    /**
     * Equal factors are correct here, since N·s/m² is Pa·s and dyn·s/cm² is P. The area rows
     * divide by 0.3048² or 0.0254² m², so 1 lbf·s/ft² ≈ 4.44822 / 0.0929 ≈ 47.88 Pa·s. lb/(ft·h)
     * divides lb/(ft·s) by 3600.
     */
    private static final double[] PASCAL_SECONDS = {
            1,                                          // Pa·s
            1e-3,                                       // mPa·s
            1,                                          // N·s/m²
            0.1,                                        // P
            1e-3,                                       // cP
            1e-7,                                       // µP
            0.1,                                        // dyn·s/cm²
            0.45359237 * 9.80665 / 0.09290304,          // lbf·s/ft²
            0.45359237 * 9.80665 / 0.00064516,          // lbf·s/in²
            0.45359237 / 0.3048,                        // lb/(ft·s)
            0.45359237 / 0.3048 / 3600                  // lb/(ft·h)
    };

    public ViscosityActivity() {
        super("viscosity");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(PASCAL_SECONDS, value);
    }
}
