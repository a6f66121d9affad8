package com.belrevia.unitconverter.units;

/**
 * The time converter: seconds per unit, in the order of time_array. Month and year are the
 * Gregorian averages (a year of 365.2425 days, a month of a twelfth of it).
 */
public class TimeActivity extends CommonUnitsActivity {

    private static final double[] SECONDS = {
        1,             // s
        0.001,         // ms
        1e-6,          // µs
        1e-9,          // ns
        1e-12,         // ps
        60,            // min
        3600,          // h
        86400,         // d
        604800,        // wk
        2629746,       // mo
        31556952,      // yr
        315569520,     // dec
        3155695200.0,  // c
        31556952000.0  // ka
    };

    public TimeActivity() {
        super("time");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(SECONDS, value);
    }
}
