/*
 * Converts molar concentration values by handing a table of per-unit factors, all in moles per
 * cubic metre, to the parent activity's convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The molar concentration converter: each unit in moles per cubic metre, in the order of concentration_array.
 */
public class ConcentrationActivity extends CommonUnitsActivity {

    /**
     * Several entries share a factor: mmol/L and mM are both 1, because 1e-3 mol in 1e-3 m³ is 1
     * mol/m³. The lbmol/ft³ entry is 453.59237 mol over 0.028316846592 m³, about 16018.46.
     */
    private static final double[] MOLES_PER_CUBIC_METRE = {
            1,                                          // mol/m³
            1000,                                       // mol/L
            1,                                          // mmol/L
            1e-3,                                       // µmol/L
            1e-6,                                       // nmol/L
            1e6,                                        // mol/cm³
            453.59237 / 0.028316846592,                 // lbmol/ft³
            1000,                                       // M
            1,                                          // mM
            1e-3,                                       // µM
            1e-6                                        // nM
    };

    public ConcentrationActivity() {
        super("concentration");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(MOLES_PER_CUBIC_METRE, value);
    }
}
