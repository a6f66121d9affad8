/*
 * Builds the keypad display one key at a time and keeps a normalised copy for conversion.
 * appendInput edits the display text it is given, then toRaw reduces the result to ASCII digits,
 * '-' and '.' and stores it in the static rawValue. That field is shared by every screen, and the
 * wrapper classes copy it right after each call.
 */
package com.torlarex.apptools.calc;

import java.text.DecimalFormatSymbols;

/**
 * The keypad input of the converter screens. appendInput returns the new display text for a key
 * and leaves the typed value in rawValue, written with ASCII digits and "." as decimal separator,
 * whatever digits and separator the display shows.
 */
public class CalcDisplay {

    /**
     * For example, it holds "-1.5" after a display of "-1,5"; it starts as "0", matching the empty
     * keypad.
     */
    public static String rawValue = "0";

    // True when the default locale writes decimals with a comma.
    public static boolean isCommaDecimal() {
        return DecimalFormatSymbols.getInstance().getDecimalSeparator() == ',';
    }

    /**
     * display is the text shown now, shown the text of the key as the display writes it, and
     * stored the key itself: a digit, "." or ",", or the control words "del" and "sign". The raw
     * value is worked out from the display that results, so it stays right after a screen has
     * written a calculator result into the display.
     */
    public static String appendInput(String display, String shown, String stored, boolean commaDecimal) {
        String text;
        if (stored.equals("del")) {
            text = display.substring(0, Math.max(display.length() - 1, 0));
            // Removing the last digit, or the minus with it, leaves "0".
            if (text.isEmpty() || text.equals("-")) {
                text = "0";
            }
        } else if (stored.equals("sign")) {
            // Only a non-zero value takes a sign.
            if (toRaw(display).matches("-?[0.]*")) {
                text = display;
            } else {
                // The minus toggles at the front of the text, so "1,5" becomes "-1,5" and back
                // again.
                text = display.startsWith("-") ? display.substring(1) : "-" + display;
            }
        } else if (stored.equals(".") || stored.equals(",")) {
            // The separator is added once; "0" becomes "0." or "0,".
            text = toRaw(display).contains(".") ? display : display + shown;
        } else if (toRaw(display).equals("0")) {
            // A lone zero, in the locale's digits too, is replaced by the digit.
            text = shown;
        } else {
            text = display + shown;
        }
        rawValue = toRaw(text);
        return text;
    }

    private static String toRaw(String display) {
        StringBuilder raw = new StringBuilder();
        for (char c : display.toCharArray()) {
            if (Character.isDigit(c)) {
                // Character.digit maps any Unicode decimal digit to 0-9 and forDigit writes it in
                // ASCII, so an Arabic-Indic three becomes '3'.
                raw.append(Character.forDigit(Character.digit(c, 10), 10));
            } else if (c == '-') {
                raw.append('-');
            } else if (c == '.' || c == ',' || c == '\u066b') {
                raw.append('.');
            }
        }
        return raw.toString();
    }
}
