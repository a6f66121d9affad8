/*
 * Converts a power by passing the value and a watt factor table, ordered like the unit list, to
 * the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The power converter: each unit in watts, in the order of power_array.
 */
public class PowerActivity extends CommonUnitsActivity {

    /**
     * hp is 550 ft·lbf/s ≈ 745.70 W, and PS is 75 kgf·m/s = 735.49875 W. BTU/h divides the joules
     * in a BTU by 3600 s, and TR is 12000 BTU/h ≈ 3516.85 W. Example: 1 kW to hp is 1000 / 745.70
     * ≈ 1.341.
     */
    private static final double[] WATTS = {
            1,                                          // W
            1e3,                                        // kW
            1e6,                                        // MW
            1e9,                                        // GW
            1e-3,                                       // mW
            550 * 0.45359237 * 9.80665 * 0.3048,        // hp
            75 * 9.80665,                               // PS
            746,                                        // hp(E)
            9809.5,                                     // hp(S)
            1055.05585262 / 3600,                       // BTU/h
            1055.05585262,                              // BTU/s
            4.1868,                                     // cal/s
            4186.8 / 3600,                              // kcal/h
            0.45359237 * 9.80665 * 0.3048,              // ft·lbf/s
            1e-7,                                       // erg/s
            12000 * 1055.05585262 / 3600                // TR
    };

    public PowerActivity() {
        super("power");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(WATTS, value);
    }
}
