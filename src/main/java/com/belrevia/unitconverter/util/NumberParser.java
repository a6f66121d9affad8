/*
 * Turns typed number text into a double and falls back to 0 instead of throwing; parseDouble is
 * another name for parse.
 */
package com.belrevia.unitconverter.util;

/**
 * Reads the numbers that the screens keep as text. Called outside every try block, so it never
 * throws.
 */
public class NumberParser {

    /**
     * "." or "," as decimal separator, a leading minus and an exponent are read; null, "", "-",
     * "." and anything else unreadable give 0.
     */
    public static double parse(String text) {
        try {
            // Every comma becomes a point, so "1,234.5" turns into "1.234.5", which cannot be read
            // and gives 0.
            return Double.parseDouble(text.trim().replace(',', '.'));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        return parse(text);
    }
}
