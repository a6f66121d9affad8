/*
 * Opens the time-zone picker with toolbar colour, status colour and flag extras, and checks that
 * it lists every zone ID the JVM reports. A search query then narrows the list to one row, and
 * tapping that row must finish the screen with RESULT_OK. The result must carry the zone ID and
 * the flag.
 */
package com.belrevia.unitconverter.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.belrevia.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneSelectActivityTest {

    @Test
    public void opensWithEveryZoneAndReturnsTheOneFoundAndTapped() {
        // Nothing starts this twin of the tools picker: it gets the extras its twin gets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeZoneSelectActivity.class)
                .putExtra("tool_bar_color", ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red))
                .putExtra("status_color", ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red_dark))
                .putExtra("is_from_flag", true);
        // Idling the main looper after setup lets work the screen posted finish before the adapter
        // is counted.
        TimeZoneSelectActivity activity = Robolectric.buildActivity(TimeZoneSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        assertEquals("Search", toolbar.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.rec_time_zone);
        assertEquals(TimeZone.getAvailableIDs().length, list.getAdapter().getItemCount());

        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("KOLK", false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Asia/Kolkata", ((TextView) row.itemView.findViewById(R.id.tv_row_tz_id)).getText().toString());
        // Kolkata's half-hour offset is shown as hours and minutes, with no zero-padding on the
        // hour.
        assertEquals("(GMT+5:30)", ((TextView) row.itemView.findViewById(R.id.tv_row_time)).getText().toString());

        row.itemView.findViewById(R.id.rv_time_zone_row_parent).performClick();
        // A full second of looper time runs delayed tasks that a bare idle would leave pending.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Asia/Kolkata", shadowOf(activity).getResultIntent().getStringExtra("time_zone_id"));
        // The flag went in as is_from_flag and comes back under from_flag.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("from_flag", false));
    }
}
