/*
 * Keeps one table of dollar rates and derives from it, once, a string row per currency in the
 * "|"-joined layout of a cached row. Every cross rate is the quotient of two dollar rates, so the
 * table stays consistent: converting from i to j and back multiplies to about 1.
 */
package com.belrevia.unitconverter.currency;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * The built-in exchange rates that CurrencyActivity converts with when it is offline and holds no
 * cached row for the from currency. DEFAULT_RATES[i] has the layout of a cached row: the rates from
 * currency i to every code of currency_codes_array, in that order, joined with "|".
 */
public interface CurrencyCallback {

    /**
     * Units of each currency that one US dollar buys, in the order of currency_codes_array (and
     * flagResIds), as they held on DEFAULT_RATES_TIMESTAMP.
     */
    double[] RATES_PER_USD = {
            70.5, 92.5, 134.5, 870, 2.7, 950, 388, 1.79,                // AFN ALL DZD AOA XCD ARS AMD AWG
            1.5, 0.92, 1.7, 1, 0.376, 117.5, 2, 20000,                  // AUD EUR AZN BSD BHD BDT BBD BYR
            2, 603.5, 1, 83.5, 6.91, 1.8, 13.6, 5.45,                   // BZD XOF BMD BTN BOB BAM BWP BRL
            1.35, 1.8, 2870, 4100, 603.5, 1.37, 101.4, 0.833,           // BND BGN BIF KHR XAF CAD CVE KYD
            0.0251, 930, 7.27, 7.25, 4000, 452.6, 2800, 525,            // CLF CLP CNH CNY COP KMF CDF CRC
            6.93, 24, 23.2, 6.86, 177.7, 59.5, 48, 8.75,                // HRK CUP CZK DKK DJF DOP EGP SVC
            15, 57.5, 0.78, 2.24, 109.8, 67.8, 2.75, 15,                // ERN ETB FKP FJD XPF GMD GEL GHS
            0.78, 7.76, 8600, 209, 132, 24.7, 7.81, 360,                // GIP GTQ GNF GYD HTG HNL HKD HUF
            137.5, 83.5, 16200, 42000, 1310, 0.7246, 3.7, 156,          // ISK INR IDR IRR IQD IEP ILS JMD
            157, 0.709, 470, 129, 900, 1380, 0.306, 86.5,               // JPY JOD KZT KES KPW KRW KWD KGS
            21900, 0.6466, 89500, 18.2, 194, 4.85, 3.177, 8.05,         // LAK LVL LBP LSL LRD LYD LTL MOP
            56.6, 4480, 1735, 4.7, 15.4, 395, 46.5, 18,                 // MKD MGA MWK MYR MVR MRO MUR MXN
            2.195, 17.7, 3400, 9.95, 63.9, 2100, 18.2, 133.6,           // MXV MDL MNT MAD MZN MMK NAD NPR
            1.79, 1.64, 36.8, 1500, 10.6, 0.385, 278, 1,                // ANG NZD NIO NGN NOK OMR PKR PAB
            3.88, 7540, 3.78, 58.5, 3.98, 3.64, 4.58, 88,               // PGK PYG PEN PHP PLN QAR RON RUB
            1310, 22500, 3.75, 107.7, 13.8, 20970, 1.35, 8.45,          // RWF STD SAR RSD SCR SLL SGD SBD
            571, 18.2, 302, 0.78, 601, 31.5, 18.2, 10.5,                // SOS ZAR LKR SHP SDG SRD SZL SEK
            0.89, 13000, 32.4, 10.7, 2650, 36.7, 2.35, 6.78,            // CHF SYP TWD TJS TZS THB TOP TTD
            3.11, 32.8, 3.5, 3750, 40.5, 3.6725, 0.785, 1,              // TND TRY TMT UGX UAH AED GBP USD
            39.5, 12600, 119, 248832, 25400, 2.72, 250, 25.5,           // UYU UZS VUV VEF VND WST YER ZMW
            322                                                         // ZWL
    };

    //When the built-in rates held: 28 June 2024, 12:00 UTC, in milliseconds
    long DEFAULT_RATES_TIMESTAMP = 1719576000000L;

    /**
     * Filled by buildRows when the interface's fields are initialized. It holds one row per table
     * entry and each row has one entry per table entry, so both counts equal RATES_PER_USD.length.
     */
    String[] DEFAULT_RATES = buildRows(RATES_PER_USD);

    /**
     * Row i holds rate(j) / rate(i) at position j, rounded to six significant digits, as the rate
     * server answers. Example: USD's row has EUR's entry 0.92, and EUR's row has USD's 1.08696.
     */
    private static String[] buildRows(double[] ratesPerUsd) {
        // rows[i] holds currency i's row, so a currency's index in currency_codes_array also picks
        // its default row.
        String[] rows = new String[ratesPerUsd.length];
        for (int i = 0; i < ratesPerUsd.length; i++) {
            StringBuilder row = new StringBuilder();
            for (int j = 0; j < ratesPerUsd.length; j++) {
                // The separator goes before every entry except the first, so a row has no leading
                // or trailing "|".
                if (j > 0) row.append("|");
                // new BigDecimal(double) carries the exact binary value of the quotient, which the
                // six-digit rounding then trims: 1 / 0.92 = 1.0869565... becomes 1.08696.
                // stripTrailingZeros shortens 0.920000 to 0.92, and toPlainString keeps a whole
                // number such as 20000 from printing as 2E+4.
                row.append(new BigDecimal(ratesPerUsd[j] / ratesPerUsd[i]).round(new MathContext(6))
                        .stripTrailingZeros().toPlainString());
            }
            rows[i] = row.toString();
        }
        return rows;
    }
}
