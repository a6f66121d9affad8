/*
 * Converts mass by handing convertByFactors the kilogram table below and the typed value, under
 * the name "weight".
 */
package com.belrevia.unitconverter.units;

/**
 * The weight converter: kilograms per unit, in the order of weight_array. The ton and
 * hundredweight are the US (short) and UK (long) ones, the ounce and pound avoirdupois.
 */
public class WeightActivity extends CommonUnitsActivity {

    /**
     * The avoirdupois rows derive from the pound: oz = lb/16, st = 14 lb, cwt = 100 or 112 lb, ton
     * = 2000 or 2240 lb and gr = lb/7000. The troy rows derive from the grain: oz t = 480 gr, lb t
     * = 12 oz t and dwt = 24 gr.
     */
    private static final double[] KILOGRAMS = {
        1,                 // kg
        0.001,             // g
        1e-6,              // mg
        1e-9,              // µg
        1000,              // t
        0.45359237,        // lb
        0.028349523125,    // oz
        6.35029318,        // st
        907.18474,         // ton (US)
        1016.0469088,      // ton (UK)
        45.359237,         // cwt (US)
        50.80234544,       // cwt (UK)
        0.0002,            // ct
        0.00006479891,     // gr
        0.0311034768,      // oz t
        0.3732417216,      // lb t
        0.00155517384,     // dwt
        1.66053906660e-27  // u
    };

    public WeightActivity() {
        super("weight");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(KILOGRAMS, value);
    }
}
