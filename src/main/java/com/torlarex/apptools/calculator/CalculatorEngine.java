/*
 * Edits the calculator expression one key at a time and works out its value after each key.
 * handleKey changes the text in inputField, toPlain maps it to ASCII digits and '.', evaluate
 * folds it left to right with no precedence, and the value goes back to resultField in the
 * locale's digits. Because there is no precedence, "2+3×4" gives 20, not 14. The three static
 * values are overwritten on every key and shared by every caller.
 */
package com.torlarex.apptools.calculator;

import android.widget.EditText;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

/**
 * The calculator behind CalculatorActivity's keypad. There is no "=" key: every key changes the
 * expression in the input field, and the expression is worked out again, left to right, after
 * each one. firstValue is the running value the last operator applies to, secondValue the number
 * typed after that operator, and result the value of the whole expression, as a plain string with
 * ASCII digits and "." as decimal separator ("0" when there is no value).
 */
public class CalculatorEngine {

    public static String firstValue = "0";
    public static String secondValue = "0";
    public static String result = "0";

    private static final String OPERATORS = "+-\u00d7\u00f7";

    // True when the default locale writes decimals with a comma.
    public static boolean isDecimalComma() {
        return com.torlarex.apptools.calc.CalcDisplay.isCommaDecimal();
    }

    /**
     * currentInput is the expression shown now, shownKey the key as the field writes it (digits of
     * the locale, "," in decimal-comma mode) and plainKey the key itself: an ASCII digit, ".", an
     * operator or "del". The separator is in shownKey already, so commaFlag changes nothing here.
     */
    public static void handleKey(String currentInput, String shownKey, String plainKey, boolean commaFlag, EditText inputField, EditText resultField) {
        String text = currentInput;
        // Decisions use plain while edits use currentInput, so the field keeps the digits and
        // separator the user sees.
        String plain = toPlain(currentInput);
        // Where the number being typed starts: after the last operator, a leading minus excepted.
        int numberStart = lastOperator(plain) + 1;
        if (plainKey.equals("del")) {
            text = currentInput.substring(0, Math.max(currentInput.length() - 1, 0));
        } else if (OPERATORS.contains(plainKey)) {
            if (plain.isEmpty() || plain.equals("-")) {
                // Only a minus can start the expression, as the sign of the first number.
                text = plainKey.equals("-") ? "-" : currentInput;
            } else if (numberStart == plain.length()) {
                // An operator right after another replaces it.
                text = currentInput.substring(0, currentInput.length() - 1) + shownKey;
            } else {
                text = currentInput + shownKey;
            }
        } else if (plainKey.equals(".")) {
            // One separator in each number.
            if (!plain.substring(numberStart).contains(".")) {
                // For example, "1.5+2" takes a separator, but "1.5" ignores a second one.
                text = currentInput + shownKey;
            }
        } else {
            text = currentInput + shownKey;
        }
        // The field is rewritten even when the key changed nothing, and the value is worked out
        // again from the new text.
        inputField.setText(text);

        String expression = toPlain(text);
        double value = evaluate(expression);
        result = toPlainString(value);
        if (expression.isEmpty() || Double.isNaN(value) || Double.isInfinite(value)) {
            // Nothing typed, or a division by zero (or an overflow): no value is shown.
            resultField.setText("");
        } else {
            // Shown with the digits and separator of the locale, as the keys are.
            DecimalFormat format = new DecimalFormat("0");
            // The pattern "0" shows no grouping and allows no fraction digits; raising the limit
            // to 340 lets every digit of result through.
            format.setMaximumFractionDigits(340);
            resultField.setText(format.format(new BigDecimal(result)));
        }
    }

    // Applies the operators left to right; NaN once a division by zero has been met.
    private static double evaluate(String plain) {
        double running = 0;
        char operator = '+';
        int start = 0;
        firstValue = "0";
        secondValue = "0";
        // i runs up to the length so the last number closes like the others, and it starts at 1 so
        // a leading minus stays in the first number. For "-5+3": at i=2, "-5" is added to 0 and
        // '+' is saved; at i=4, "3" gives -2.
        for (int i = 1; i <= plain.length(); i++) {
            if (i < plain.length() && (OPERATORS.indexOf(plain.charAt(i)) < 0)) {
                continue;
            }
            String number = plain.substring(start, i);
            // A trailing operator waits for its number.
            if (!number.isEmpty()) {
                // After the loop these hold the last step's operands, so "2+3×4" leaves "5" and
                // "4".
                firstValue = toPlainString(running);
                secondValue = number;
                double second = toDouble(number);
                // Anything other than +, - and × is taken as ÷, and once running is NaN every
                // later step keeps it NaN.
                if (operator == '+') running += second;
                else if (operator == '-') running -= second;
                else if (operator == '\u00d7') running *= second;
                else running = second == 0 ? Double.NaN : running / second;
            }
            if (i < plain.length()) {
                operator = plain.charAt(i);
                start = i + 1;
            }
        }
        return running;
    }

    // Rounded to 15 digits, which hides the binary noise of sums like 0.1 + 0.2; "0" for no value.
    private static String toPlainString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // 0.1+0.2 is exactly 0.3000000000000000444… as a double. Rounding to 15 significant digits
        // gives 0.300000000000000, stripping zeros gives "0.3", and toPlainString never uses an
        // exponent.
        return new BigDecimal(value).round(new MathContext(15)).stripTrailingZeros().toPlainString();
    }

    // A number as typed: "-", "." or a trailing separator read as if a 0 followed.
    private static double toDouble(String number) {
        // "-." also becomes "-.0". The pattern matches "" too, but evaluate never passes an empty
        // number.
        return Double.parseDouble(number.matches("-?(\\d*\\.)?") ? number + "0" : number);
    }

    private static int lastOperator(String plain) {
        int last = -1;
        // Starts at 1 so a minus at index 0 counts as a sign: "-5" gives -1 and "-5×3" gives 2.
        for (int i = 1; i < plain.length(); i++) {
            if (OPERATORS.indexOf(plain.charAt(i)) >= 0) last = i;
        }
        return last;
    }

    // The expression with ASCII digits and "." as decimal separator.
    private static String toPlain(String text) {
        StringBuilder plain = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                plain.append(Character.forDigit(Character.digit(c, 10), 10));
            } else if (c == ',' || c == '\u066b') {
                plain.append('.');
            } else {
                plain.append(c);
            }
        }
        return plain.toString();
    }
}
