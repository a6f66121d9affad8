/*
 * Forwards keys to the calc package's CalcDisplay and mirrors its shared raw value into value.
 */
package com.torlarex.apptools.keypad;

/**
 * The keypad input under the name the currency screen uses: com.torlarex.apptools.calc.CalcDisplay
 * holds the behaviour, and value is its raw value.
 */
public class CalcDisplay {

    public static String value = "0";

    public static boolean usesCommaDecimal() {
        return com.torlarex.apptools.calc.CalcDisplay.isCommaDecimal();
    }

    public static String appendInput(String display, String shown, String stored, boolean commaDecimal) {
        String text = com.torlarex.apptools.calc.CalcDisplay.appendInput(display, shown, stored, commaDecimal);
        // Copied straight after the call, before another key can change rawValue.
        value = com.torlarex.apptools.calc.CalcDisplay.rawValue;
        return text;
    }
}
