/*
 * Opens the time zone tool through UnitLauncher and picks a zone for each side. It then checks the
 * shown IDs, names, times, dates and the signed difference between the zones. tap clicks a side
 * and idles past its delay to collect the picker request. pickInPicker builds the real picker from
 * that request, searches, taps a row and hands the picker's result back. pick skips the picker and
 * hands back an OK result carrying only a zone ID.
 */
package com.belrevia.unitconverter.tools.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.units.UnitLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneActivityTest {

    @Test
    public void picksAZoneForEachSideAndShowsTheirTimesAndDifference() {
        TimeZoneActivity activity = open();
        assertEquals("Time Zone", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());
        // Before any pick, the from side shows the JVM's default zone and the to side shows GMT.
        assertEquals(TimeZone.getDefault().getID(), text(activity, R.id.tv_from_time_zone));
        assertEquals("GMT", text(activity, R.id.tv_to_time_zone));

        pickInPicker(activity, R.id.rv_from_time_zone, "tokyo", "Asia/Tokyo");
        pickInPicker(activity, R.id.rv_to_time_zone, "new_york", "America/New_York");
        assertEquals("Asia/Tokyo", text(activity, R.id.tv_from_time_zone));
        assertEquals("From - " + TimeZone.getTimeZone("Asia/Tokyo").getDisplayName(), text(activity, R.id.tv_from_time_zone_name));
        assertTrue(text(activity, R.id.tv_tz_time_1), now("h:mm a", "Asia/Tokyo").contains(text(activity, R.id.tv_tz_time_1)));
        assertTrue(text(activity, R.id.tv_tz_date_1), now("EEEE, dd-MMMM-yyyy", "Asia/Tokyo").contains(text(activity, R.id.tv_tz_date_1)));
        assertEquals("America/New_York", text(activity, R.id.tv_to_time_zone));
        assertTrue(text(activity, R.id.tv_tz_time_2), now("h:mm a", "America/New_York").contains(text(activity, R.id.tv_tz_time_2)));
        // Tokyo keeps no daylight saving; New York is 14 hours behind in winter, 13 in summer.
        long now = System.currentTimeMillis();
        // getOffset(now) includes daylight saving for the current instant, so the expected hours
        // follow the season. toHours truncates, which is exact here because both zones sit on
        // whole hours.
        long hours = TimeUnit.MILLISECONDS.toHours(TimeZone.getTimeZone("Asia/Tokyo").getOffset(now)
                - TimeZone.getTimeZone("America/New_York").getOffset(now));
        // A positive difference carries an explicit plus sign.
        assertEquals("Time difference : +" + hours + ":00", text(activity, R.id.tv_time_difference));
    }

    @Test
    public void differenceKeepsItsSignUnderAnHourAndItsHalfHours() {
        TimeZoneActivity activity = open();
        // Each row lists from, to and the expected text, with the difference taken as from's
        // offset minus to's. Kolkata +5:30 minus Kathmandu +5:45 gives -0:15, whose sign must
        // survive a zero hour part. Marquesas -9:30 minus GMT gives -9:30, and equal zones give
        // 0:00 with no sign.
        String[][] cases = {
                {"GMT", "Asia/Tokyo", "-9:00"},
                {"Asia/Kolkata", "GMT", "+5:30"},
                {"Pacific/Marquesas", "GMT", "-9:30"},
                {"Asia/Kolkata", "Asia/Kathmandu", "-0:15"},
                {"Asia/Kathmandu", "Asia/Kolkata", "+0:15"},
                {"GMT", "GMT", "0:00"},
        };
        for (String[] c : cases) {
            // pick bypasses the picker, so any zone ID can be used without a search.
            pick(activity, R.id.rv_from_time_zone, c[0]);
            pick(activity, R.id.rv_to_time_zone, c[1]);
            assertEquals(c[0] + " against " + c[1], "Time difference : " + c[2], text(activity, R.id.tv_time_difference));
        }
    }

    /** Opens the screen as UnitLauncher opens category 30. */
    private static TimeZoneActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent UnitLauncher starts is captured on the shadow and used to build the screen,
        // so the screen gets the same extras as a real launch.
        UnitLauncher.startUnitActivity(home, 30, 0, false);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TimeZoneActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TimeZoneActivity.class, intent).setup().get();
    }

    /** Taps a side and returns the picker's intent; the picker opens once the 300 ms timer ends. */
    private static ShadowActivity.IntentForResult tap(TimeZoneActivity activity, int side) {
        activity.findViewById(side).performClick();
        // One second of looper time runs past the side's 300 ms delay, so the picker request is
        // there to collect.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Taps a side, finds the zone in the picker it opens, taps it, and feeds back its result. */
    private static void pickInPicker(TimeZoneActivity activity, int side, String query, String zone) {
        ShadowActivity.IntentForResult started = tap(activity, side);
        // The from side asks with request code 1 and the to side with 2, which is how a returning
        // result finds its side.
        assertEquals(side == R.id.rv_from_time_zone ? 1 : 2, started.requestCode);
        TimeZoneSelectActivity picker = Robolectric.buildActivity(TimeZoneSelectActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((SearchView) ((Toolbar) picker.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search)
                .getActionView()).setQuery(query, false);
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(R.id.rec_time_zone);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(zone, ((TextView) row.itemView.findViewById(R.id.tv_row_tz_id)).getText().toString());
        row.itemView.findViewById(R.id.rv_time_zone_row_parent).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Caller and picker are built separately, so the picker's result code and intent are
        // passed to the caller through receiveResult.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps a side and feeds back the result the picker returns for the zone. */
    private static void pick(TimeZoneActivity activity, int side, String zone) {
        // This result carries only time_zone_id, with no from_flag, and the side is still told
        // apart by its request code.
        shadowOf(activity).receiveResult(tap(activity, side).intent, Activity.RESULT_OK,
                new Intent().putExtra("time_zone_id", zone));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The zone's time a minute ago and now, so that a minute turning over mid-test passes. */
    private static String now(String pattern, String zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        long now = System.currentTimeMillis();
        return Arrays.asList(format.format(new Date(now - 60000)), format.format(new Date(now))).toString();
    }
}
