/*
 * Converts a length by passing the value and a metre factor table, ordered like the unit list, to
 * the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The length converter: metres per unit, in the order of length_array. The light year is
 * the IAU's (Julian year × c), the parsec 648000/π astronomical units.
 */
public class LengthActivity extends CommonUnitsActivity {

    /**
     * Imperial rows follow from 0.0254 m per inch: ft is 12 in, yd is 3 ft, mi is 1760 yd =
     * 1609.344 m, fur is 220 yd, ch is 22 yd, ftm is 6 ft and mil is a thousandth of an inch. The
     * parsec evaluates to about 3.0857e16 m. Example: 1 mi to ft is 1609.344 / 0.3048 = 5280.
     */
    private static final double[] METRES = {
        1,                                 // m
        1000,                              // km
        0.1,                               // dm
        0.01,                              // cm
        0.001,                             // mm
        1e-6,                              // µm
        1e-9,                              // nm
        1e-10,                             // Å
        1609.344,                          // mi
        0.9144,                            // yd
        0.3048,                            // ft
        0.0254,                            // in
        0.0000254,                         // mil
        201.168,                           // fur
        20.1168,                           // ch
        1.8288,                            // ftm
        1852,                              // NM
        149597870700.0,                    // au
        9460730472580800.0,                // ly
        149597870700.0 * 648000 / Math.PI  // pc
    };

    public LengthActivity() {
        super("length");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(METRES, value);
    }
}
