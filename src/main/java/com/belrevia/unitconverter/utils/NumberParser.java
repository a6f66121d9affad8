/*
 * Forwards parsing unchanged, so " 1,5 " gives 1.5 here as well.
 */
package com.belrevia.unitconverter.utils;

/**
 * The number parser under the name the currency screen uses; util.NumberParser holds the behaviour.
 */
public class NumberParser {

    public static double parse(String text) {
        return com.belrevia.unitconverter.util.NumberParser.parse(text);
    }
}
