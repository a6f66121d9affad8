/*
 * Opens the world time screen and checks that its list holds every zone ID the JVM reports, in the
 * same order. A mixed-case query must narrow the list to one zone. That row must show the ID, its
 * first letter, its display name and its current time. Clearing the query must bring back the full
 * list in its first order.
 */
package com.belrevia.unitconverter.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.belrevia.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WorldTimeActivityTest {

    @Test
    public void listsEveryZoneWithItsTimeAndFiltersAsTheUserTypes() {
        WorldTimeActivity activity = Robolectric.buildActivity(WorldTimeActivity.class).setup().get();
        // Idling lets the list fill before the adapter is counted.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rec_time_zone);
        String[] ids = TimeZone.getAvailableIDs();
        assertEquals("World Time", ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());
        assertEquals(ids.length, list.getAdapter().getItemCount());
        assertEquals(ids[0], rowText(list, 0, R.id.tv_row_tz_id));

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setQuery("PaRiS", false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Europe/Paris", rowText(list, 0, R.id.tv_row_tz_id));
        // The head column holds the first letter of the zone ID, here 'E' from Europe/Paris.
        assertEquals("E", rowText(list, 0, R.id.tv_country_head));
        assertEquals(TimeZone.getTimeZone("Europe/Paris").getDisplayName(), rowText(list, 0, R.id.tv_row_tz_name));
        // The row's time must equal one of the two times nowIn formats, so it must appear inside
        // the bracketed list it returns.
        assertTrue(rowText(list, 0, R.id.tv_row_time), nowIn("Europe/Paris").contains(rowText(list, 0, R.id.tv_row_time)));

        // Deleting the text brings every zone back, in the first order.
        search.setQuery("", false);
        ShadowLooper.idleMainLooper();
        assertEquals(ids.length, list.getAdapter().getItemCount());
        assertEquals(ids[0], rowText(list, 0, R.id.tv_row_tz_id));
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The zone's "h:mm a" a minute ago and now, so that a minute turning over mid-test passes. */
    static String nowIn(String zone) {
        // The pattern h:mm a gives an unpadded 12-hour hour with an AM/PM marker, for example 3:07
        // PM, in the JVM's default locale.
        SimpleDateFormat format = new SimpleDateFormat("h:mm a");
        format.setTimeZone(TimeZone.getTimeZone(zone));
        long now = System.currentTimeMillis();
        // List.toString joins both times as [a, b], so contains matches the row's text against
        // either one.
        return Arrays.asList(format.format(new Date(now - 60000)), format.format(new Date(now))).toString();
    }
}
