/*
 * Converts a pressure by passing the value and a pascal factor table, ordered like the unit list,
 * to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The pressure converter: pascals per unit, in the order of pressure_array. Mercury and
 * water columns are the conventional ones (standard gravity).
 */
public class PressureActivity extends CommonUnitsActivity {

    /**
     * Force-per-area rows divide pounds-force by an area: psi is 4.448 N / (0.0254 m)² ≈ 6894.76
     * Pa, psf uses (0.3048 m)² for ≈ 47.88 Pa, and ksi is a thousand psi. Torr is an atmosphere
     * over 760 ≈ 133.3224 Pa. Example: 1 atm to psi is 101325 / 6894.76 ≈ 14.696.
     */
    private static final double[] PASCALS = {
        1,                                        // Pa
        100,                                      // hPa
        1000,                                     // kPa
        1e6,                                      // MPa
        1e9,                                      // GPa
        1e5,                                      // bar
        100,                                      // mbar
        101325,                                   // atm
        98066.5,                                  // kgf/cm²
        0.45359237 * 9.80665 / (0.0254 * 0.0254), // psi
        453.59237 * 9.80665 / (0.0254 * 0.0254),  // ksi
        0.45359237 * 9.80665 / (0.3048 * 0.3048), // psf
        101325.0 / 760,                           // Torr
        133.322387415,                            // mmHg
        3386.389,                                 // inHg
        98.0665,                                  // cmH₂O
        249.08891                                 // inH₂O
    };

    public PressureActivity() {
        super("pressure");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(PASCALS, value);
    }
}
