/*
 * Tests five tool screens through their views alone. It covers fuel cost arithmetic and blanking,
 * and the stopwatch's start, stop, accumulate and reset against Robolectric's looper clock. It
 * also covers compass headings from simulated accelerometer and magnetometer events, the counter's
 * taps and back arrow, and the day count between two date pickers. Small helpers read a TextView,
 * type into an EditText and turn the stopwatch display into hundredths.
 */
package com.belrevia.unitconverter.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.Toolbar;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.belrevia.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Results change as soon as setText returns, so typing alone triggers each recalculation.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void fuelCostIsDistanceTimesConsumptionTimesPriceAndBlankWhileAFieldIsUnreadable() {
        Activity activity = Robolectric.buildActivity(FuelCostActivity.class).setup().get();
        type(activity, R.id.et_distance, "250");
        type(activity, R.id.et_consumption, "6");
        // Distance and consumption are readable, but the price is still empty, so the fuel result
        // stays blank.
        assertEquals("", text(activity, R.id.tv_fuel_result));
        type(activity, R.id.et_price, "1.80");
        // 250 km at 6 per 100 gives 250 × 6 / 100 = 15 L, shown without decimals. The cost is 15 ×
        // 1.80 = 27.00, with two decimals.
        assertEquals("15 L", text(activity, R.id.tv_fuel_result));
        assertEquals("27.00", text(activity, R.id.tv_cost_result));

        type(activity, R.id.et_consumption, "7.5");
        // 250 × 7.5 / 100 = 18.75 L, and 18.75 × 1.80 = 33.75.
        assertEquals("18.75 L", text(activity, R.id.tv_fuel_result));
        assertEquals("33.75", text(activity, R.id.tv_cost_result));

        // A lone dot does not parse as a number, so both results clear.
        type(activity, R.id.et_price, ".");
        assertEquals("", text(activity, R.id.tv_fuel_result));
        assertEquals("", text(activity, R.id.tv_cost_result));
    }

    /** "mm:ss.hh" in hundredths of a second. */
    private static int hundredths(Activity activity) {
        // Splitting on ':' or '.' yields minutes, seconds and hundredths; for example 01:01.25
        // gives 1 × 6000 + 1 × 100 + 25 = 6125.
        String[] parts = text(activity, R.id.tv_elapsed_time).split("[:.]");
        assertEquals(2, parts[1].length());
        assertEquals(2, parts[2].length());
        return Integer.parseInt(parts[0]) * 6000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
    }

    @Test
    public void stopWatchCountsOnlyWhileRunningAndResetsToZero() {
        Activity activity = Robolectric.buildActivity(StopWatchActivity.class).setup().get();
        assertEquals("00:00.00", text(activity, R.id.tv_elapsed_time));
        // Robolectric's clock also moves on a little while views lay out, hence the small margins.
        activity.findViewById(R.id.btn_start_stop).performClick();
        // 61.25 s of looper time should read 01:01.25, that is 6125 hundredths, within the layout
        // drift.
        ShadowLooper.idleMainLooper(61250, TimeUnit.MILLISECONDS);
        assertEquals(6125, hundredths(activity), 2);
        activity.findViewById(R.id.btn_start_stop).performClick();
        assertEquals(activity.getString(R.string.start_text), text(activity, R.id.btn_start_stop));
        String stopped = text(activity, R.id.tv_elapsed_time);
        // Five seconds after the stop, the display must not have moved.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(stopped, text(activity, R.id.tv_elapsed_time));

        // A second run adds to the first.
        int first = hundredths(activity);
        activity.findViewById(R.id.btn_start_stop).performClick();
        // 370 ms of a second run adds 37 hundredths to the first run's total rather than
        // restarting from zero.
        ShadowLooper.idleMainLooper(370, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.btn_start_stop).performClick();
        assertEquals(first + 37, hundredths(activity), 2);
        activity.findViewById(R.id.btn_reset).performClick();
        assertEquals("00:00.00", text(activity, R.id.tv_elapsed_time));
    }

    @Test
    public void compassHeadingFromAccelerometerAndMagneticField() {
        Activity bare = Robolectric.buildActivity(CompassActivity.class).setup().get();
        assertEquals(bare.getString(R.string.compass_no_sensor_text), text(bare, R.id.tv_heading));

        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class);
        // Sensors are added to the shadow manager before setup, so the activity finds them while
        // it starts; the earlier instance, built with none, shows the no-sensor text instead.
        ShadowSensorManager sensors = shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        Activity activity = controller.setup().get();

        // The device lies flat; the field's horizontal part points to magnetic north.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        // Each field pairs by index with a heading and compass point. A horizontal part along +y
        // reads 0° N, along +x reads 270° W, and along -y reads 180° S. The same -40 z part is
        // used throughout.
        float[][] fields = {{0, 30, -40}, {-30, 30, -40}, {30, 0, -40}, {0, -30, -40}};
        String[][] headings = {{"0°", "N"}, {"45°", "NE"}, {"270°", "W"}, {"180°", "S"}};
        for (int i = 0; i < fields.length; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, fields[i]).build());
            assertEquals(headings[i][0], text(activity, R.id.tv_heading));
            assertEquals(headings[i][1], text(activity, R.id.tv_direction));
        }
    }

    @Test
    public void counterCountsUpAndDownResetsAndTheBackArrowCloses() {
        Activity activity = Robolectric.buildActivity(CounterActivity.class).setup().get();
        for (int tap = 0; tap < 3; tap++)
            activity.findViewById(R.id.btn_plus).performClick();
        activity.findViewById(R.id.btn_minus).performClick();
        // Three increments and one decrement leave 2.
        assertEquals("2", text(activity, R.id.tv_count));
        activity.findViewById(R.id.btn_reset).performClick();
        assertEquals("0", text(activity, R.id.tv_count));
        assertEquals("Counter", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());

        // The toolbar's up arrow arrives as the android.R.id.home menu item, which must finish the
        // screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void daysBetweenTheTwoPickedDates() {
        Activity activity = Robolectric.buildActivity(DateCalculatorActivity.class).setup().get();
        DatePicker from = (DatePicker) activity.findViewById(R.id.dp_from_date);
        DatePicker to = (DatePicker) activity.findViewById(R.id.dp_to_date);
        // Both pickers start on the same day, so the count opens at 0, in the plural form.
        assertEquals("0 days", text(activity, R.id.tv_days));
        from.updateDate(2025, 0, 1);
        to.updateDate(2026, 0, 1);
        // A year apart with no leap day between gives 365.
        assertEquals("365 days", text(activity, R.id.tv_days));
        // A leap year, and the dates in either order.
        from.updateDate(2025, 0, 1);
        // An end before the start still gives a positive count, and this span holds a leap day, so
        // 366.
        to.updateDate(2024, 0, 1);
        assertEquals("366 days", text(activity, R.id.tv_days));
        to.updateDate(2025, 0, 2);
        // A one-day gap uses the singular.
        assertEquals("1 day", text(activity, R.id.tv_days));
    }
}
