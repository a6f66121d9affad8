/*
 * Converts torque by giving CommonUnitsActivity the name "torque" and a table of newton metres per
 * unit; convertValue passes that table and the typed value to convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The torque converter: each unit in newton metres, in the order of torque_array.
 */
public class TorqueActivity extends CommonUnitsActivity {

    /**
     * The imperial rows are built from the pound (0.45359237 kg), standard gravity (9.80665 m/s²),
     * the foot and the inch. For example, 1 lbf·ft ≈ 4.44822 × 0.3048 ≈ 1.3558 N·m. The
     * ounce-force rows divide by 16, and pdl·ft uses the pound and the foot twice, with no
     * gravity.
     */
    private static final double[] NEWTON_METRES = {
            1,                                          // N·m
            1000,                                       // kN·m
            1e-3,                                       // mN·m
            0.01,                                       // N·cm
            1e-7,                                       // dyn·cm
            9.80665,                                    // kgf·m
            0.0980665,                                  // kgf·cm
            9.80665e-5,                                 // gf·cm
            0.45359237 * 9.80665 * 0.3048,              // lbf·ft
            0.45359237 * 9.80665 * 0.0254,              // lbf·in
            0.45359237 * 9.80665 / 16 * 0.3048,         // ozf·ft
            0.45359237 * 9.80665 / 16 * 0.0254,         // ozf·in
            0.45359237 * 0.3048 * 0.3048                // pdl·ft
    };

    public TorqueActivity() {
        super("torque");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(NEWTON_METRES, value);
    }
}
