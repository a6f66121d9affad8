/*
 * Converts an absorbed dose by passing the value and a gray factor table, ordered like the unit
 * list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The radiation (absorbed dose) converter: each unit in grays, in the order of radiation_array.
 */
public class RadiationActivity extends CommonUnitsActivity {

    /**
     * Gy and J/kg are the same unit. rad is 0.01 Gy, so krad is 10 and mrad is 1e-5, and erg/g is
     * 1e-7 J over 1e-3 kg = 1e-4. Example: 250 rad to mGy is 250 × 0.01 / 1e-3 = 2500.
     */
    private static final double[] GRAYS = {
            1,                                          // Gy
            1000,                                       // kGy
            0.01,                                       // cGy
            1e-3,                                       // mGy
            1e-6,                                       // µGy
            1,                                          // J/kg
            0.01,                                       // rad
            10,                                         // krad
            1e-5,                                       // mrad
            1e-4                                        // erg/g
    };

    public RadiationActivity() {
        super("radiation");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(GRAYS, value);
    }
}
