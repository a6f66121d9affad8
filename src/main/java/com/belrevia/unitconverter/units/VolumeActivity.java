/*
 * Converts metric volume by handing convertByFactors the cubic-metre table below and the typed
 * value, under the name "volume".
 */
package com.belrevia.unitconverter.units;

/**
 * The metric volume converter: cubic metres per unit, in the order of volume_array.
 */
public class VolumeActivity extends CommonUnitsActivity {

    /**
     * Several units share a factor: L and dm³, kL and m³, mL and cm³. For example, 2 hL is 0.2 m³,
     * the same as 200 L.
     */
    private static final double[] CUBIC_METRES = {
        1,     // m³
        0.001, // L
        1e9,   // km³
        0.001, // dm³
        1e-6,  // cm³
        1e-9,  // mm³
        1000,  // ML
        1,     // kL
        0.1,   // hL
        1e-4,  // dL
        1e-5,  // cL
        1e-6,  // mL
        1e-9   // µL
    };

    public VolumeActivity() {
        super("volume");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(CUBIC_METRES, value);
    }
}
