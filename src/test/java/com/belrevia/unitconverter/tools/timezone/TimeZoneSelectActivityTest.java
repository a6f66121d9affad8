/*
 * Runs the time-zone picker screen under Robolectric and checks it from start to finish. The
 * screen starts with the extras its caller sends, and the test checks that the toolbar takes the
 * given title and color. It then narrows the zone list through the toolbar's search view and taps
 * a row to check the result handed back. Each search step sets the query and then drains the main
 * looper, because the list changes only after the queued work runs.
 */
package com.belrevia.unitconverter.tools.timezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
    public void filtersByTheSearchTextAndReturnsTheTappedZone() {
        // TimeZoneActivity forwards UnitLauncher's extras and adds which side is picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeZoneSelectActivity.class)
                .putExtra("tool_bar_color", ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red))
                .putExtra("status_color", ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.red_dark))
                .putExtra("toolbar_title", "Time Zone")
                .putExtra("is_from_flag", false);
        // setup() runs create, start, resume and visible, so the toolbar menu and its search
        // action exist before the test looks them up.
        TimeZoneSelectActivity activity = Robolectric.buildActivity(TimeZoneSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        assertEquals("Time Zone", toolbar.getTitle().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.red), ((ColorDrawable) toolbar.getBackground()).getColor());
        RecyclerView list = activity.findViewById(R.id.rec_time_zone);
        String[] ids = TimeZone.getAvailableIDs();
        // With no query the adapter holds one row per ID that the JVM's TimeZone reports, so the
        // expected count follows the runtime's zone data rather than a fixed number.
        assertEquals(ids.length, list.getAdapter().getItemCount());

        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing false changes the text without submitting it, so these checks cover filtering as
        // the user types.
        search.setQuery("kolk", false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Asia/Kolkata", ((TextView) row.itemView.findViewById(R.id.tv_row_tz_id)).getText().toString());
        // The offset label shows hours and minutes, so a half-hour zone such as Kolkata, at 5 h 30
        // min, reads "(GMT+5:30)".
        assertEquals("(GMT+5:30)", ((TextView) row.itemView.findViewById(R.id.tv_row_time)).getText().toString());
        // Deleting characters widens the list again, in the first order.
        search.setQuery("", false);
        ShadowLooper.idleMainLooper();
        assertEquals(ids.length, list.getAdapter().getItemCount());
        // The lowercase query still finds "America/St_Johns", so the match ignores case.
        search.setQuery("st_johns", false);
        ShadowLooper.idleMainLooper();
        row = list.findViewHolderForAdapterPosition(0);
        assertEquals("America/St_Johns", ((TextView) row.itemView.findViewById(R.id.tv_row_tz_id)).getText().toString());
        assertEquals("(GMT-3:30)", ((TextView) row.itemView.findViewById(R.id.tv_row_time)).getText().toString());

        row.itemView.findViewById(R.id.rv_time_zone_row_parent).performClick();
        // The one-second idle lets delayed work from the click run before the finish is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("America/St_Johns", shadowOf(activity).getResultIntent().getStringExtra("time_zone_id"));
        // With a default of true, this passes only when the extra is present and false, matching
        // the is_from_flag value sent in.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("from_flag", true));
    }
}
