/*
 * Feeds keys to CalculatorEngine.handleKey as the calculator screen would and checks three things
 * after each run. These are the expression left in the input field, the result shown in the second
 * field, and the static result string. Operators apply strictly left to right, a new operator
 * replaces one typed just before it, and a trailing operator leaves the last result standing.
 * Results keep a plain dot in the static field but use the locale separator in both fields.
 * Division by zero empties the shown result until del removes it.
 */
package com.torlarex.apptools.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalculatorEngineTest {

    /**
     * JUnit builds a new instance per test, so the fields start empty each time while the engine's
     * static values carry over.
     */
    private final EditText input = new EditText(RuntimeEnvironment.getApplication());
    private final EditText resultField = new EditText(RuntimeEnvironment.getApplication());

    // Each key as CalculatorActivity passes it: shown and plain alike, but "," shown for "."
    private void keys(String... keys) {
        for (String key : keys) {
            boolean comma = key.equals(",");
            // The current input text is read anew each time, so a key always works on what the
            // previous one left.
            CalculatorEngine.handleKey(input.getText().toString(), key, comma ? "." : key, comma, input, resultField);
        }
    }

    private void assertShown(String expression, String shown, String result) {
        assertEquals(expression, input.getText().toString());
        assertEquals(shown, resultField.getText().toString());
        assertEquals(result, CalculatorEngine.result);
    }

    @Test
    public void operatorsApplyLeftToRightAndReplaceEachOther() {
        keys("1", "2", "+", "3", "\u00d7", "2");
        // Left to right gives (12+3)×2 = 30, not 12+6 = 18; firstValue keeps the 15 from the first
        // step.
        assertShown("12+3\u00d72", "30", "30");
        assertEquals("15", CalculatorEngine.firstValue);
        assertEquals("2", CalculatorEngine.secondValue);

        // An operator right after another replaces it; a trailing one waits for its number.
        input.setText("");
        // The leading "-" starts a negative number; "+" then "÷" then "-" replace one another, so
        // this is -9-4 = -13.
        keys("-", "9", "+", "\u00f7", "-", "4");
        assertShown("-9-4", "-13", "-13");
        keys("\u00f7", "\u00d7");
        assertShown("-9-4\u00d7", "-13", "-13");
        keys("2");
        assertShown("-9-4\u00d72", "-26", "-26");

        // After a long press has cleared the input, the next key starts afresh.
        input.setText("");
        keys("5");
        assertShown("5", "5", "5");
    }

    @Test
    public void decimalsArePlainInResultAndLocalInTheFields() {
        // The second "." of ".." and the third "." in "1.2.5" are dropped, so the sum is .5+1.25 =
        // 1.75.
        keys(".", ".", "5", "+", "1", ".", "2", ".", "5");
        assertShown(".5+1.25", "1.75", "1.75");
        input.setText("");
        keys("0", ".", "1", "+", "0", ".", "2");
        // The result shows 0.3, not the plain double sum 0.30000000000000004.
        assertShown("0.1+0.2", "0.3", "0.3");

        Locale locale = Locale.getDefault();
        try {
            // Under a German default locale the comma is the separator: 1,5÷4 shows 0,375, while
            // the static result keeps 0.375.
            Locale.setDefault(Locale.GERMANY);
            assertTrue(CalculatorEngine.isDecimalComma());
            input.setText("");
            keys("1", ",", "5", ",", "\u00f7", "4");
            assertShown("1,5\u00f74", "0,375", "0.375");
        } finally {
            // The default locale is shared by the whole JVM, so it is put back even when an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void divisionByZeroGivesNoValueAndDelUndoesIt() {
        keys("7", "\u00f7", "0");
        // 7÷0 leaves the shown result empty and the static result "0", and further keys keep it
        // that way.
        assertShown("7\u00f70", "", "0");
        keys("+", "1");
        assertShown("7\u00f70+1", "", "0");
        // Three dels remove "1", "+" and "0", so the typed 2 gives 7÷2 = 3.5.
        keys("del", "del", "del", "2");
        assertShown("7\u00f72", "3.5", "3.5");
        keys("del", "del", "del");
        assertShown("", "", "0");
    }
}
