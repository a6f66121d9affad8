/*
 * Forwards keys to CalcDisplay and copies its shared raw value into currentValue after each one.
 */
package com.torlarex.apptools.input;

import com.torlarex.apptools.calc.CalcDisplay;

/**
 * The keypad input under the name the older currency screen uses: CalcDisplay holds the
 * behaviour, processKey is its appendInput and currentValue its raw value.
 */
public class NumberInputHelper {

    public static String currentValue = "0";

    public static boolean usesCommaSeparator() {
        return CalcDisplay.isCommaDecimal();
    }

    public static String processKey(String display, String shown, String stored, boolean commaDecimal) {
        String text = CalcDisplay.appendInput(display, shown, stored, commaDecimal);
        // Read at once, because rawValue is static and the next key from any screen replaces it.
        currentValue = CalcDisplay.rawValue;
        return text;
    }
}
