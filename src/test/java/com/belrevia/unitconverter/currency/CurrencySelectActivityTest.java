/*
 * Opens CurrencySelectActivity as the converter's picker for the to side. It filters the currency
 * list through the toolbar SearchView, then checks the code and side returned when a row is
 * tapped.
 */
package com.belrevia.unitconverter.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CurrencySelectActivityTest {

    @Test
    public void searchFiltersTheListAndATapReturnsTheCode() {
        // The extras CurrencyActivity passes on to its picker for the "to" side.
        Intent intent = new Intent().putExtra("tool_bar_color", 0xFF03A9F4)
                .putExtra("status_color", 0xFF0288D1).putExtra("is_from_flag", false);
        CurrencySelectActivity picker = Robolectric.buildActivity(CurrencySelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        SearchView search = (SearchView) ((Toolbar) picker.findViewById(R.id.tool_bar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rec_currency);
        // With no query, all 161 currencies are listed.
        assertEquals(161, list.getAdapter().getItemCount());

        // Name, code or localized name, ignoring case; an empty query brings every currency back.
        search.setQuery("yen", false);
        // setQuery with submit false still fires the text listener, and the item count changes at
        // once without idling.
        assertEquals(1, list.getAdapter().getItemCount());
        search.setQuery("dollar", false);
        assertEquals(23, list.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(161, list.getAdapter().getItemCount());

        search.setQuery("Yen", false);
        // "Yen" matches as "yen" does. The list is measured and laid out so that the view for row
        // 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("JPY", ((TextView) list.getChildAt(0).findViewById(R.id.tv_currency_code)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rv_currency_row_parent).performClick();
        // The row acts after a delay, hence the 300 ms idle before the result is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("JPY", result.getStringExtra("currency_code_value"));
        // from_flag echoes the is_from_flag of false that was passed in. A default of true makes a
        // missing extra fail.
        assertFalse(result.getBooleanExtra("from_flag", true));
    }
}
