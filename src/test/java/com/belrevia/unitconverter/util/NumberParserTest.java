/*
 * Runs the util and utils NumberParser classes over the same inputs. A comma or a dot separator, a
 * leading sign and an exponent must all read as a double, and every unreadable text, null and the
 * empty string included, must give 0 rather than throw.
 */
package com.belrevia.unitconverter.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberParserTest {

    @Test
    public void readsEitherSeparatorSignAndExponent() {
        assertEquals(2.5, NumberParser.parse("2,5"), 0);
        assertEquals(2.5, NumberParser.parseDouble("2.5"), 0);
        // The comma is read as the separator before the exponent applies: -1,5E3 is -1.5 × 10³ =
        // -1500.
        assertEquals(-1500, NumberParser.parse("-1,5E3"), 0);
        assertEquals(0.375, com.belrevia.unitconverter.utils.NumberParser.parse("0,375"), 0);
    }

    @Test
    public void unreadableTextGivesZero() {
        // A lone sign or separator, letters, two different separators and a division sign all
        // count as unreadable.
        String[] bad = {null, "", "-", ".", ",", "abc", "1,2.3", "7\u00f70"};
        for (String text : bad) {
            assertEquals(text, 0, NumberParser.parse(text), 0);
            assertEquals(text, 0, NumberParser.parseDouble(text), 0);
            assertEquals(text, 0, com.belrevia.unitconverter.utils.NumberParser.parse(text), 0);
        }
    }
}
