/*
 * Tests the common unit-conversion screens, opened the way the app opens them, through
 * UnitLauncher.startUnitActivity. It checks what the keypad, unit pickers, swap button,
 * calculator, search and settings results do to the shown values. Every test builds its screen
 * with open, enters digits with type, chooses a unit from the picker dialog with pick, and reads
 * TextViews back with text. Results show three decimals unless the stored decimal-places
 * preference says otherwise. Openings of the same category share the units kept from the last one,
 * so the order of picks and teardown matters there.
 */
package com.belrevia.unitconverter.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.calculator.CalculatorActivity;
import com.belrevia.unitconverter.settings.UnitConverterSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommonUnitsActivityTest {

    /**
     * The array is indexed by digit value, so KEYS[7] is the seven key; type relies on this order.
     */
    private static final int[] KEYS = {R.id.rv_zero, R.id.rv_one, R.id.rv_two, R.id.rv_three, R.id.rv_four,
            R.id.rv_five, R.id.rv_six, R.id.rv_seven, R.id.rv_eight, R.id.rv_nine};

    @Test
    public void convertsWhatIsTypedOnTheKeypadThroughUnitLauncher() {
        // Category 2 with unit 0 opens WeightActivity starting from kg; the to-unit at picker
        // position 5 is lb, so 2 kg gives 4.409 lb at three decimals.
        Activity activity = open(2, 0, false).get();
        assertEquals(WeightActivity.class, activity.getClass());
        assertEquals("kg", text(activity, R.id.tv_from_unit));
        type(activity, "2");
        pick(activity, false, 5);
        assertEquals("lb", text(activity, R.id.tv_to_unit));
        assertEquals("4.409", text(activity, R.id.et_to));
    }

    @Test
    public void proportionalCategoryConvertsBothWaysAndSwaps() {
        // Opened from search at unit 8, the from-side holds the unit that swaps to the to-side as
        // mi. Picking position 1 as the to-unit gives km, so the default amount of 1 shows 1.609,
        // and after the swap 1 km shows 0.621.
        Activity activity = open(3, 8, true).get();
        pick(activity, false, 1);
        assertEquals("1.609", text(activity, R.id.et_to));
        activity.findViewById(R.id.rv_swap).performClick();
        assertEquals("km", text(activity, R.id.tv_from_unit));
        assertEquals("mi", text(activity, R.id.tv_to_unit));
        assertEquals("0.621", text(activity, R.id.et_to));
    }

    @Test
    public void temperatureAndFuelEconomyHoldTheirOwnFormulas() {
        // Temperature converts by a formula, not a plain factor: 100 gives 212.000, and -40 maps
        // to -40.000.
        Activity temperature = open(1, 1, true).get();
        pick(temperature, false, 2);
        type(temperature, "100");
        assertEquals("212.000", text(temperature, R.id.et_to));
        type(temperature, "40");
        // The plus-minus key negates the typed amount in place, so "40" becomes "-40" and is
        // converted again.
        temperature.findViewById(R.id.rv_plus_minus).performClick();
        assertEquals("-40", text(temperature, R.id.et_from));
        assertEquals("-40.000", text(temperature, R.id.et_to));

        Activity fuel = open(9, 1, true).get();
        pick(fuel, false, 2);
        type(fuel, "10");
        // 10 gives 23.521, which is 235.21 divided by 10, so this pair converts by a reciprocal
        // rather than a factor.
        assertEquals("23.521", text(fuel, R.id.et_to));
        // Zero fuel per distance has no distance per fuel: the default shows, not Infinity.
        type(fuel, "0");
        assertEquals("0.000", text(fuel, R.id.et_to));
    }

    @Test
    public void givenTablesConvertInTheOrderOfTheirArrays() {
        Activity inductance = open(32, 0, true).get();
        // Picking position 11 as the to-unit gives a factor of 1000 from the first inductance
        // unit, so 5 shows 5000.000.
        pick(inductance, false, 11);
        type(inductance, "5");
        assertEquals("5000.000", text(inductance, R.id.et_to));
        // The kilohenry table gives statH as the other tables do: 1 kH = 1.11265e-9 statH.
        pick(inductance, true, 6);
        pick(inductance, false, 20);
        // 1e9 kH times 1.11265e-9 is 1.11265, shown as 1.113.
        type(inductance, "1000000000");
        assertEquals("1.113", text(inductance, R.id.et_to));
        // From-units past the fourteen tables go through the henry's: 5000 aH = 5 fH.
        pick(inductance, true, 16);
        pick(inductance, false, 15);
        type(inductance, "5000");
        assertEquals("5.000", text(inductance, R.id.et_to));

        Activity flow = open(23, 0, true).get();
        pick(flow, false, 4);
        // Flow's first unit converts to the unit at position 4 by a factor of 60000, which shows
        // on the default amount of 1.
        assertEquals("60000.000", text(flow, R.id.et_to));
    }

    @Test
    public void everyCategoryOpensAndConvertsItsFirstUnitToItsSecond() {
        int[] categories = {1, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26,
                27, 28, 29, 31, 32, 33, 34, 35, 36, 37, 38, 39, 999, 998};
        for (int category : categories) {
            Activity activity = open(category, 0, false).get();
            // The unit codes come from the array resource whose ID UnitLauncher put in the
            // array_unit_code extra, so the expected labels follow the same array the screen
            // reads.
            String[] codes = activity.getResources().getStringArray(activity.getIntent().getIntExtra("array_unit_code", 0));
            assertEquals(codes[0], text(activity, R.id.tv_from_unit));
            assertEquals(codes[1], text(activity, R.id.tv_to_unit));
            // The pattern requires exactly three decimals and allows a minus sign, so it holds for
            // any conversion factor; the message names the failing category and its value.
            assertTrue(category + ": " + text(activity, R.id.et_to), text(activity, R.id.et_to).matches("-?\\d+\\.\\d{3}"));
        }
    }

    @Test
    public void keypadEditsTheValueAsItsCommentsSay() {
        Activity activity = open(2, 0, false).get();
        // A freshly opened screen starts with an amount of 1.
        assertEquals("1", text(activity, R.id.et_from));
        type(activity, "12");
        activity.findViewById(R.id.rv_dot).performClick();
        // The second dot is ignored because the value already holds one.
        activity.findViewById(R.id.rv_dot).performClick();
        activity.findViewById(R.id.rv_five).performClick();
        assertEquals("12.5", text(activity, R.id.et_from));
        // 12.5 at a factor of 1000 to the default to-unit gives 12500.000.
        assertEquals("12500.000", text(activity, R.id.et_to));
        activity.findViewById(R.id.rv_back_space).performClick();
        // Backspace removes only the last character, leaving a trailing dot that is still read as
        // 12.
        assertEquals("12.", text(activity, R.id.et_from));
        activity.findViewById(R.id.rv_plus_minus).performClick();
        // Plus-minus negates the value, giving -12 × 1000.
        assertEquals("-12000.000", text(activity, R.id.et_to));
        // A long press clears the input to "0" rather than to empty, so the result still shows
        // 0.000.
        activity.findViewById(R.id.rv_back_space).performLongClick();
        assertEquals("0", text(activity, R.id.et_from));
        assertEquals("0.000", text(activity, R.id.et_to));
    }

    @Test
    public void calculatorResultComesBackUnrounded() {
        Activity activity = open(2, 0, false).get();
        activity.findViewById(R.id.fab_calculator).performClick();
        // The calculator is started with request code 1, and its intent carries the screen's
        // title.
        ShadowActivity.IntentForResult calculator = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CalculatorActivity.class.getName(), calculator.intent.getComponent().getClassName());
        assertEquals(1, calculator.requestCode);
        assertEquals("Weight", calculator.intent.getStringExtra("toolbar_title"));
        shadowOf(activity).receiveResult(calculator.intent, Activity.RESULT_OK,
                new Intent().putExtra("calculator_result", "1.23456"));
        // The field shows the result rounded to three places, but 1234.560 shows the conversion
        // used the unrounded 1.23456 × 1000.
        assertEquals("1.235", text(activity, R.id.et_from));
        assertEquals("1234.560", text(activity, R.id.et_to));
    }

    @Test
    public void searchResultOpensTheFoundCategoryAndSettingsReloadThePlaces() {
        Activity activity = open(2, 0, false).get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        // Search is started with request code 10, and settings below with 11.
        assertEquals(10, search.requestCode);
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra("searched_unit_category", 3).putExtra("searched_unit_position", 8));
        // The search result is started from the application context, with NEW_TASK.
        Intent found = shadowOf(activity.getApplication()).getNextStartedActivity();
        // Found category 3 opens LengthActivity at unit 8, flagged as a search, and the current
        // screen finishes rather than staying beneath it.
        assertEquals(LengthActivity.class.getName(), found.getComponent().getClassName());
        assertEquals(8, found.getIntExtra("from_unit_number", -1));
        assertTrue(found.getBooleanExtra("is_search", false));
        assertTrue(activity.isFinishing());

        Activity weight = open(2, 0, false).get();
        weight.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        ShadowActivity.IntentForResult settings = shadowOf(weight).getNextStartedActivityForResult();
        assertEquals(UnitConverterSettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(11, settings.requestCode);
        // The preference is written before the settings result arrives; commit writes it at once,
        // so the reload sees 5.
        weight.getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE).edit()
                .putInt("decimal_places_value", 5).commit();
        shadowOf(weight).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        // After the settings result the screen rereads the decimal-places preference, so the
        // default amount of 1 converts to 1000 with five places.
        assertEquals("1000.00000", text(weight, R.id.et_to));
    }

    @Test
    public void lastUnitsComeBackOnTheNextOpeningButNotFromSearch() {
        ActivityController<? extends Activity> first = open(2, 0, false);
        pick(first.get(), true, 5);
        pick(first.get(), false, 6);
        // The first screen runs through pause, stop and destroy before the next opening, so
        // anything it saves on the way out is in place.
        first.pause().stop().destroy();

        Activity again = open(2, 0, false).get();
        assertEquals("lb", text(again, R.id.tv_from_unit));
        assertEquals("oz", text(again, R.id.tv_to_unit));

        // Opening from search with unit 3 uses that unit and the category's default to-unit, not
        // the lb and oz kept from before.
        Activity fromSearch = open(2, 3, true).get();
        assertEquals("µg", text(fromSearch, R.id.tv_from_unit));
        assertEquals("g", text(fromSearch, R.id.tv_to_unit));
    }

    /** Starts a category as the app does, through UnitLauncher, and opens the screen it started. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> open(int category, int unit, boolean isSearch) {
        // A bare Activity serves only as the context UnitLauncher starts from; its next started
        // intent is the one the launcher built.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UnitLauncher.startUnitActivity(home, category, unit, isSearch);
        Intent intent = shadowOf(home).getNextStartedActivity();
        try {
            // The screen class is read from the intent's component, so the activity the launcher
            // chose is the one that gets built.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test, so callers need not declare a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Clears the input with a long press on backspace, then types the digits. */
    private static void type(Activity activity, String digits) {
        // A long press first clears the input to "0", so the digits replace the old amount instead
        // of being appended to it.
        activity.findViewById(R.id.rv_back_space).performLongClick();
        for (char digit : digits.toCharArray()) {
            // Only '0' to '9' map into KEYS; any other character gives an index outside the array
            // and throws.
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    /** Taps a side's unit, waits for its picker, and taps the unit at position. */
    private static void pick(Activity activity, boolean from, int position) {
        activity.findViewById(from ? R.id.rv_from_unit : R.id.rv_to_unit).performClick();
        // The one-second idle lets delayed work from the click run, so the picker dialog exists
        // when it is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rec_common_units);
        // Rows off screen have no view holder, so the list is scrolled and laid out before the
        // lookup at position.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The picker must close itself once a unit is tapped.
        assertTrue(!dialog.isShowing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
