/*
 * Converts conductance values by passing a table of siemens per unit to the parent's
 * convertByFactors along with the entered value.
 */
package com.belrevia.unitconverter.units;

/**
 * The electrical conductance converter: each unit in siemens, in the order of conductance_array.
 */
public class ConductanceActivity extends CommonUnitsActivity {

    /**
     * Aliases reuse the base factor: A/V and ℧ are both 1 S, and µ℧ matches µS at 1e-6. The stat℧
     * entry is a reciprocal, giving about 1.11e-12 S.
     */
    private static final double[] SIEMENS = {
            1,                                          // S
            1e6,                                        // MS
            1e3,                                        // kS
            1e-3,                                       // mS
            1e-6,                                       // µS
            1e-9,                                       // nS
            1,                                          // A/V
            1,                                          // ℧
            1e-6,                                       // µ℧
            1e9,                                        // ab℧
            1 / 8.987551787368176e11                    // stat℧
    };

    public ConductanceActivity() {
        super("conductance");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(SIEMENS, value);
    }
}
