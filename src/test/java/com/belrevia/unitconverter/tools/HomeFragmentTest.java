/*
 * Hosts HomeFragment in a bare AppCompatActivity and taps each tool card in turn. Each tap must
 * start nothing until 300 ms of looper time pass, then start the right screen with the extras that
 * screen reads, and that screen must build and stay open. A second test checks that a double tap
 * starts only one screen. It also checks that tearing the host down during the delay starts
 * nothing and throws nothing.
 */
package com.belrevia.unitconverter.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.tools.ruler.RulerActivity;
import com.belrevia.unitconverter.tools.timezone.TimeZoneActivity;
import com.belrevia.unitconverter.units.CookingActivity;
import com.belrevia.unitconverter.units.ShoeSizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void eachCardOpensItsScreenWithTheExtrasItReads() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The black-theme preference is written with commit, which writes synchronously, and
        // before the fragment exists, so the shoe screen built later reads it as set.
        host.getSharedPreferences("dfUnitCommonPrefsData", Context.MODE_PRIVATE).edit()
                .putBoolean("isBlackThemeKey", true).commit();
        // commitNow attaches the fragment synchronously, so its card views can be found right
        // away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();

        // cards and screens are parallel arrays: index i of one belongs to index i of the other,
        // and started keeps each card's intent under the same index.
        int[] cards = {R.id.rv_world_time, R.id.rv_fuel_cost, R.id.rv_stop_watch, R.id.rv_compass, R.id.rv_counter,
                R.id.rv_ruler, R.id.rv_date_calculator, R.id.rv_time_zone, R.id.rv_cooking, R.id.rv_shoe};
        List<Class<? extends Activity>> screens = Arrays.asList(WorldTimeActivity.class, FuelCostActivity.class, StopWatchActivity.class,
                CompassActivity.class, CounterActivity.class, RulerActivity.class, DateCalculatorActivity.class,
                TimeZoneActivity.class, CookingActivity.class, ShoeSizeActivity.class);
        Intent[] started = new Intent[cards.length];
        for (int i = 0; i < cards.length; i++) {
            host.findViewById(cards[i]).performClick();
            // The screen opens once the card's short delay has run out.
            assertNull(shadowOf(host).getNextStartedActivity());
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            started[i] = shadowOf(host).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started[i].getComponent().getClassName());
            // The first seven cards start their screens with no extras; only indexes 7 to 9 (time
            // zone, cooking, shoe) carry any.
            if (i < 7)
                assertNull(started[i].getExtras());
            // Every card opens a working screen.
            Activity screen = Robolectric.buildActivity(screens.get(i), started[i]).setup().get();
            assertFalse(screen.isFinishing());
        }

        Intent timeZone = started[7];
        assertEquals(ContextCompat.getColor(host, R.color.light_green), timeZone.getIntExtra("tool_bar_color", 0));
        assertEquals("Time Zone", timeZone.getStringExtra("toolbar_title"));
        Intent cooking = started[8];
        assertEquals(ContextCompat.getColor(host, R.color.amber), cooking.getIntExtra("tool_bar_color", 0));
        assertEquals(ContextCompat.getColor(host, R.color.amber_dark), cooking.getIntExtra("status_color", 0));
        // Cooking gets resource IDs of the three cooking arrays, the same trio UnitCatalogTest
        // checks for equal lengths.
        assertEquals(R.array.cooking_array_abbr, cooking.getIntExtra("array_unit_code", 0));
        assertEquals(R.array.cooking_array, cooking.getIntExtra("array_unit_name", 0));
        assertEquals(R.array.cooking_array_english, cooking.getIntExtra("array_unit_name_english", 0));
        assertEquals("Cooking", cooking.getStringExtra("toolbar_title"));
        assertEquals(1, cooking.getIntExtra("to_unit_number", 0));

        // The shoe screen takes the tools' colours and the saved black theme.
        Activity shoe = Robolectric.buildActivity(ShoeSizeActivity.class, started[9]).setup().get();
        // The shoe toolbar takes the same light green as the time-zone card, and its form
        // background turns black from the preference written at the start.
        assertEquals(ContextCompat.getColor(host, R.color.light_green),
                ((ColorDrawable) shoe.findViewById(R.id.units_tool_bar).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(host, R.color.black),
                ((ColorDrawable) shoe.findViewById(R.id.ll_shoe_form_parent).getBackground()).getColor());
    }

    @Test
    public void aCardTappedTwiceOpensItsScreenOnceAndNoneAfterTheScreenIsLeft() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();

        host.findViewById(R.id.rv_world_time).performClick();
        // The second tap lands inside the first tap's delay, yet only one start is recorded below.
        host.findViewById(R.id.rv_world_time).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(WorldTimeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());

        // Left before the delay has run out: nothing opens, and nothing fails.
        host.findViewById(R.id.rv_ruler).performClick();
        // Destroying the host while the ruler card's delay is pending must leave the delayed task
        // harmless when the looper later runs it.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
