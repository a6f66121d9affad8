/*
 * Forwards keys to the calc package's CalcDisplay and mirrors its shared raw value into
 * displayValue.
 */
package com.torlarex.apptools.calculator;

/**
 * The keypad input under the name FlowActivity uses: com.torlarex.apptools.calc.CalcDisplay
 * holds the behaviour, and displayValue is its raw value.
 */
public class CalcDisplay {

    public static String displayValue = "0";

    public static boolean usesDecimalComma() {
        return com.torlarex.apptools.calc.CalcDisplay.isCommaDecimal();
    }

    public static String appendInput(String display, String shown, String stored, boolean commaDecimal) {
        String text = com.torlarex.apptools.calc.CalcDisplay.appendInput(display, shown, stored, commaDecimal);
        // Copied straight after the call, because the next key from any caller overwrites
        // rawValue.
        displayValue = com.torlarex.apptools.calc.CalcDisplay.rawValue;
        return text;
    }
}
