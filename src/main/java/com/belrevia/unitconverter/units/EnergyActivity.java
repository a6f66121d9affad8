/*
 * Converts an energy by passing the value and a joule factor table, ordered like the unit list, to
 * the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The energy converter: joules per unit, in the order of energy_array. The calorie is the
 * thermochemical one (4.184 J), the BTU the international table one, the horsepower mechanical.
 */
public class EnergyActivity extends CommonUnitsActivity {

    /**
     * Derived rows: ft·lbf is 0.3048 m × 0.45359237 kg × 9.80665 m/s² ≈ 1.3558 J, and hp·h is 550
     * of those per second for 3600 s ≈ 2.6845e6 J. Wh is one watt for 3600 s. The ratio of two
     * entries converts between them: kWh to kcal is 3.6e6 / 4184 ≈ 860.4.
     */
    private static final double[] JOULES = {
        1,                                          // J
        1000,                                       // kJ
        1e6,                                        // MJ
        1e9,                                        // GJ
        4.184,                                      // cal
        4184,                                       // kcal
        3600,                                       // Wh
        3.6e6,                                      // kWh
        3.6e9,                                      // MWh
        1.602176634e-19,                            // eV
        1055.05585262,                              // BTU
        1.054804e8,                                 // thm
        0.3048 * 0.45359237 * 9.80665,              // ft·lbf
        1e-7,                                       // erg
        550 * 0.3048 * 0.45359237 * 9.80665 * 3600, // hp·h
        4.184e9                                     // tTNT
    };

    public EnergyActivity() {
        super("energy");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(JOULES, value);
    }
}
