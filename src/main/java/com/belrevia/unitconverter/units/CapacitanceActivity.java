/*
 * Converts capacitance through farads by passing FARADS to convertByFactors; F and C/V share the
 * factor 1, so converting between them gives the value unchanged. Example: 1 µF to pF is 1e-6 ÷
 * 1e-12 = 1,000,000, and 1 statF is 1 ÷ 8.987551787368176e11 ≈ 1.113e-12 F.
 */
package com.belrevia.unitconverter.units;

/**
 * The capacitance converter: each unit in farads, in the order of capacitance_array.
 */
public class CapacitanceActivity extends CommonUnitsActivity {

    private static final double[] FARADS = {
            1,                                          // F
            1e-3,                                       // mF
            1e-6,                                       // µF
            1e-9,                                       // nF
            1e-12,                                      // pF
            1e-15,                                      // fF
            1,                                          // C/V
            1e9,                                        // abF
            1 / 8.987551787368176e11                    // statF
    };

    public CapacitanceActivity() {
        super("capacitance");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(FARADS, value);
    }
}
