/*
 * Maps a requested count of decimal places to a fixed-point DecimalFormat whose pattern has
 * exactly that many zeros after the point, so every formatted value is rounded and padded to that
 * width.
 */
package com.belrevia.unitconverter.units;

import java.text.DecimalFormat;

public class PrecisionFormatter {

    // Returns a format with the given number of decimal places (0-10); any other value gives three.
    public static DecimalFormat formatWithDecimals(int decimalPlaces){

        DecimalFormat decimalFormat;

        // Each "0" after the point is a required digit, so formatWithDecimals(2) formats 2.5 as
        // "2.50" and 3.14159 as "3.14", rounding half-even by default; the decimal separator comes
        // from the default locale.
        switch (decimalPlaces){
            case 0:
                decimalFormat = new DecimalFormat("0");
                break;
            case 1:
                decimalFormat = new DecimalFormat("0.0");
                break;
            case 2:
                decimalFormat = new DecimalFormat("0.00");
                break;
            case 3:
                decimalFormat = new DecimalFormat("0.000");
                break;
            case 4:
                decimalFormat = new DecimalFormat("0.0000");
                break;
            case 5:
                decimalFormat = new DecimalFormat("0.00000");
                break;
            case 6:
                decimalFormat = new DecimalFormat("0.000000");
                break;
            case 7:
                decimalFormat = new DecimalFormat("0.0000000");
                break;
            case 8:
                decimalFormat = new DecimalFormat("0.00000000");
                break;
            case 9:
                decimalFormat = new DecimalFormat("0.000000000");
                break;
            case 10:
                decimalFormat = new DecimalFormat("0.0000000000");
                break;
            // Negative counts and counts above ten, such as 11, fall back to the same "0.000"
            // pattern as case 3.
            default:
                decimalFormat = new DecimalFormat("0.000");
                break;
        }

        return decimalFormat;

    }

}
