/*
 * Converts a magnetic flux density by passing the value and a tesla factor table, ordered like the
 * unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The magnetic flux density converter: each unit in teslas, in the order of magnet_array.
 */
public class MagnetActivity extends CommonUnitsActivity {

    /**
     * Gauss-based rows scale 1e-4 T: kG is 1e3 G and mG is 1e-3 G, Mx/cm² equals G, and γ equals
     * nT. Per-square-inch rows divide by 0.00064516 m², so Wb/in² ≈ 1550 T and line/in² ≈ 1.55e-5
     * T.
     */
    private static final double[] TESLAS = {
            1,                                          // T
            1e-3,                                       // mT
            1e-6,                                       // µT
            1e-9,                                       // nT
            1,                                          // Wb/m²
            1e-4,                                       // G
            0.1,                                        // kG
            1e-7,                                       // mG
            1e-9,                                       // γ
            1e-4,                                       // Mx/cm²
            1e-8 / 0.00064516,                          // line/in²
            1 / 0.00064516                              // Wb/in²
    };

    public MagnetActivity() {
        super("magnet");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(TESLAS, value);
    }
}
