/*
 * Converts imperial and US volume by handing convertByFactors the litre table below and the typed
 * value, under the name "volume_imperial".
 */
package com.belrevia.unitconverter.units;

/**
 * The imperial and US customary volume converter: litres per unit, in the order of
 * volume_imperial_array.
 */
public class VolumeImperialActivity extends CommonUnitsActivity {

    /**
     * The US rows follow from the inch, with 1 in³ = 0.016387064 L. The US gallon is 231 in³, ft³
     * is 1728 in³, bbl is 42 US gallons and ac·ft is 43560 ft³. The UK rows divide 4.54609 L by 4,
     * 8, 32 and 160.
     */
    private static final double[] LITRES = {
        4.54609,          // gal (UK)
        3.785411784,      // gal (US)
        1.1365225,        // qt (UK)
        0.946352946,      // qt (US)
        0.56826125,       // pt (UK)
        0.473176473,      // pt (US)
        0.2365882365,     // cup (US)
        0.1420653125,     // gi (UK)
        0.0284130625,     // fl oz (UK)
        0.0295735295625,  // fl oz (US)
        0.01478676478125, // tbsp (US)
        0.00492892159375, // tsp (US)
        0.016387064,      // in³
        28.316846592,     // ft³
        764.554857984,    // yd³
        158.987294928,    // bbl
        35.23907016688,   // bu (US)
        1233481.83754752  // ac·ft
    };

    public VolumeImperialActivity() {
        super("volume_imperial");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(LITRES, value);
    }
}
