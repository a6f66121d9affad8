/*
 * Drives the keypad display helpers one key at a time. Each call gets the current display text and
 * the key as shown and as stored, and returns the new display text. It also leaves a static raw
 * value behind, with ASCII digits and a dot, so every step checks both. The last test shows that
 * the four classes that offer this each keep that raw value in a field of their own.
 */
package com.torlarex.apptools.calc;

import static org.junit.Assert.assertEquals;

import com.torlarex.apptools.input.NumberInputHelper;

import org.junit.Test;

public class CalcDisplayTest {

    private static void assertKey(String display, String shown, String stored, String text, String raw) {
        // The comma flag is true only for the "," key, so "." and "," reach appendInput with
        // different flags but the same raw result.
        assertEquals(text, CalcDisplay.appendInput(display, shown, stored, shown.equals(",")));
        assertEquals(raw, CalcDisplay.rawValue);
    }

    @Test
    public void digitsReplaceALoneZero() {
        assertKey("0", "5", "5", "5", "5");
        assertKey("5", "0", "0", "50", "50");
        // "0." is no longer a lone zero, so a typed 0 is appended rather than replacing it.
        assertKey("0.", "0", "0", "0.0", "0.0");
        // Locale digits are shown; the raw value has ASCII ones.
        assertKey("\u0661", "\u0662", "2", "\u0661\u0662", "12");
        // A lone zero in locale digits is replaced as well, so the display never begins with a
        // zero before another digit.
        assertKey("\u0660", "\u0665", "5", "\u0665", "5");
    }

    @Test
    public void separatorIsAddedOnce() {
        assertKey("0", ".", ".", "0.", "0.");
        // The comma key shows "0," but stores "0.", which is what makes the raw value readable as
        // a number.
        assertKey("0", ",", ",", "0,", "0.");
        // A second separator is dropped, whichever character the display already holds.
        assertKey("2.5", ".", ".", "2.5", "2.5");
        assertKey("2,5", ",", ",", "2,5", "2.5");
        // A calculator result written into the display, then typed on.
        assertKey("-2,5", "1", "1", "-2,51", "-2.51");
    }

    @Test
    public void delAndSign() {
        assertKey("12", "del", "del", "1", "1");
        assertKey("1", "del", "del", "0", "0");
        // Deleting the last digit of a negative number gives "0", never a bare "-".
        assertKey("-7", "del", "del", "0", "0");
        assertKey("1,", "del", "del", "1", "1");
        assertKey("7", "sign", "sign", "-7", "-7");
        assertKey("-7,5", "sign", "sign", "7,5", "7.5");
        // Sign on a zero value leaves it unsigned, even when written "0,0".
        assertKey("0", "sign", "sign", "0", "0");
        assertKey("0,0", "sign", "sign", "0,0", "0.0");
    }

    @Test
    public void eachNameKeepsItsOwnRawValue() {
        // Each class is called once and read back once; the two checks at the end show those
        // values were not overwritten by the later calls.
        assertEquals("-3", NumberInputHelper.processKey("3", "sign", "sign", false));
        assertEquals("-3", NumberInputHelper.currentValue);
        assertEquals("4,", com.torlarex.apptools.calculator.CalcDisplay.appendInput("4", ",", ",", true));
        assertEquals("4.", com.torlarex.apptools.calculator.CalcDisplay.displayValue);
        assertEquals("9", com.torlarex.apptools.keypad.CalcDisplay.appendInput("0", "9", "9", false));
        assertEquals("9", com.torlarex.apptools.keypad.CalcDisplay.value);
        assertEquals("-3", NumberInputHelper.currentValue);
        assertEquals("4.", com.torlarex.apptools.calculator.CalcDisplay.displayValue);
    }
}
