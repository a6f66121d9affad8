/*
 * Runs CalculatorActivity with the extras a currency converter forwards. It checks the keypad, the
 * accept and home menu items, and the share dialogs behind the two text fields. start builds a
 * fresh, fully set-up activity each time. tap clicks views by id in order and text reads a
 * TextView, so each test reads as key presses followed by expected display text. Results come back
 * through setResult and are read via shadowOf.
 */
package com.belrevia.unitconverter.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.belrevia.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    // A converter passes its whole extras bundle on, as UnitLauncher built it for currency.
    private ActivityController<CalculatorActivity> start() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("tool_bar_color", Color.parseColor("#F44336"))
                .putExtra("status_color", Color.parseColor("#D32F2F"))
                .putExtra("array_unit_code", 0)
                .putExtra("array_unit_name", 0)
                .putExtra("array_unit_name_english", 0)
                .putExtra("toolbar_title", "Currency")
                .putExtra("from_unit_number", 0)
                .putExtra("to_unit_number", 1)
                .putExtra("fab_color", R.color.blue)
                .putExtra("is_search", false);
        // setup() runs the whole start-up, so the keypad is live when the helper returns.
        return Robolectric.buildActivity(CalculatorActivity.class, intent).setup();
    }

    private static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void keysComputeAndAcceptReturnsTheResult() {
        ActivityController<CalculatorActivity> controller = start();
        CalculatorActivity activity = controller.get();

        // The result is 30, that is (12+3)×2 = 15×2. Operators apply left to right as entered,
        // with no precedence of × over +.
        tap(activity, R.id.rv_one, R.id.rv_two, R.id.rv_plus, R.id.rv_three, R.id.rv_multiply, R.id.rv_two);
        // The input field shows the multiplication sign U+00D7, not the letter x.
        assertEquals("12+3\u00d72", text(activity, R.id.et_input));
        assertEquals("30", text(activity, R.id.et_result));

        // Accept returns the current result text in calculator_result with RESULT_OK, then
        // finishes.
        shadowOf(activity).clickMenuItem(R.id.action_accept);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("30", shadowOf(activity).getResultIntent().getStringExtra("calculator_result"));
        assertTrue(activity.isFinishing());

        // The engine's state does not outlive the screen: the next opening starts at "0".
        controller.destroy();
        CalculatorActivity next = start().get();
        // 7÷0 leaves the result field empty. Accepting then returns "0" rather than an empty
        // string.
        tap(next, R.id.rv_seven, R.id.rv_divide, R.id.rv_zero);
        assertEquals("", text(next, R.id.et_result));
        shadowOf(next).clickMenuItem(R.id.action_accept);
        assertEquals("0", shadowOf(next).getResultIntent().getStringExtra("calculator_result"));
    }

    @Test
    public void eachFieldSharesItsOwnText() {
        CalculatorActivity activity = start().get();
        // 9-4 gives the input text "9-4" and the result "5", the two texts the loop below expects,
        // in field order.
        tap(activity, R.id.rv_nine, R.id.rv_minus, R.id.rv_four);

        int[] fields = {R.id.rv_input, R.id.rv_result};
        String[] texts = {"9-4", "5"};
        for (int i = 0; i < fields.length; i++) {
            // Tapping a field's row opens a dialog after a delay. The dialog shows that field's
            // text, with "Go back" as its negative button.
            tap(activity, fields[i]);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(texts[i], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals("Go back", ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(texts[i], send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("Calculator", chooser.getStringExtra(Intent.EXTRA_TITLE));
            // Dismissed before the next field is tapped, so only the new dialog is showing in the
            // next round.
            dialog.dismiss();
        }

        // Home closes the screen with nothing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Home finishes without setting a result, so the default RESULT_CANCELED remains.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
