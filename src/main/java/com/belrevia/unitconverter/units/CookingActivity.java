/*
 * Converts kitchen volume measures by passing one table of millilitres per unit to the parent's
 * convertByFactors. Metric, US and UK spoons, cups and larger measures all share that table.
 */
package com.belrevia.unitconverter.units;

/**
 * The cooking (kitchen volume measures) converter: each unit in millilitres, in the order of cooking_array.
 */
public class CookingActivity extends CommonUnitsActivity {

    /**
     * The US spoons are derived from the US fluid ounce of 29.5735295625 mL: a teaspoon is a
     * sixth, about 4.93 mL, and a tablespoon is half, about 14.79 mL. The metric spoons and cup
     * are round values of 5, 15 and 250 mL. The UK cup and pint are 10 and 20 UK fluid ounces.
     */
    private static final double[] MILLILITRES = {
            1,                                          // mL
            1000,                                       // L
            100,                                        // dL
            5,                                          // tsp
            15,                                         // tbsp
            250,                                        // cup
            29.5735295625 / 6,                          // tsp (US)
            29.5735295625 / 2,                          // tbsp (US)
            29.5735295625,                              // fl oz (US)
            236.5882365,                                // cup (US)
            473.176473,                                 // pt (US)
            946.352946,                                 // qt (US)
            3785.411784,                                // gal (US)
            28.4130625,                                 // fl oz (UK)
            284.130625,                                 // cup (UK)
            568.26125,                                  // pt (UK)
            1136.5225,                                  // qt (UK)
            4546.09                                     // gal (UK)
    };

    public CookingActivity() {
        super("cooking");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(MILLILITRES, value);
    }
}
