/*
 * Converts typographic lengths by passing the value and an inch factor table, ordered like the
 * unit list, to the inherited convertByFactors.
 */
package com.belrevia.unitconverter.units;

/**
 * The image (typographic) length converter: inches per unit, in the order of image_array. A
 * pixel is a ninety-sixth of an inch (CSS), a point a seventy-second; the Didot point is the
 * traditional 0.376065 mm.
 */
public class ImageActivity extends CommonUnitsActivity {

    /**
     * Metric rows invert the millimetres per inch: mm is 1/25.4, and Q, a quarter millimetre, is
     * 1/101.6. cc is twelve Didot points. Example: 12 pt to px is (12/72) / (1/96) = 16.
     */
    private static final double[] INCHES = {
        1.0 / 96,             // px
        1.0 / 72,             // pt
        1.0 / 6,              // pc
        1.0 / 1440,           // twip
        1,                    // in
        1 / 2.54,             // cm
        1 / 25.4,             // mm
        1 / 101.6,            // Q
        0.376065 / 25.4,      // dd
        12 * 0.376065 / 25.4, // cc
        1.0 / 14              // agate
    };

    public ImageActivity() {
        super("image");
    }

    @Override
    Double convertValue(Double value, Double result) {
        return convertByFactors(INCHES, value);
    }
}
