/*
 * Tests the currency screen against a local HTTP rate server fed from a text file, so expected
 * amounts come from the same per-dollar rates the server sends. setUp loads those rates into
 * perUsd, starts the server on a free port and points the currency.rates.url property at it;
 * tearDown stops it and clears the property. Background fetches are forced onto the calling
 * thread, so each tap that needs rates has them before the next assertion. open builds the screen
 * either online or with a disconnected Wi-Fi network. format and assertNear turn rates into the
 * text the screen should show.
 */
package com.belrevia.unitconverter.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.utils.CustomAutoCompleteTextView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ratesserver.RateServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyActivityTest {

    private static final Path RATES_FILE = Paths.get("stubs", "rates-per-usd.txt");
    private HttpServer server;
    /**
     * Rates per US dollar, keyed by currency code and read from RATES_FILE; for example,
     * perUsd.get("EUR") is the number of euros one dollar converts to.
     */
    private final Map<String, Double> perUsd = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // The fetch runs its real request on the calling thread, against the stand-in rate server.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (String line : Files.readAllLines(RATES_FILE)) {
            // Lines starting with "#" are skipped; every other line must be a code, a space and a
            // number, or the split and parseDouble throw.
            if (!line.startsWith("#")) perUsd.put(line.split(" ")[0], Double.parseDouble(line.split(" ")[1]));
        }
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = RateServer.start(new InetSocketAddress("127.0.0.1", 0), RATES_FILE);
        System.setProperty("currency.rates.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/d/quotes.csv");
        // The chosen pair is static and would outlive a test.
        CurrencyActivity.fromCurrencyCode = "USD";
        CurrencyActivity.toCurrencyCode = "EUR";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, and clearing the property keeps this server's URL
        // out of later tests.
        server.stop(0);
        System.clearProperty("currency.rates.url");
    }

    @Test
    public void convertsATypedAmountWithFetchedRatesAndKeepsThemCached() {
        CurrencyActivity activity = open(true);
        assertEquals("Currency", ((Toolbar) activity.findViewById(R.id.units_tool_bar)).getTitle().toString());
        assertEquals("US Dollar", text(activity, R.id.unit_from_unit_name_text_view));
        assertEquals("€ - EUR", text(activity, R.id.unit_to_unit_text_view));
        // The backspace tap removes the starting digit, so the keys that follow make 10.
        tap(activity, R.id.unit_back_space_ripple_view, R.id.unit_one_ripple_view, R.id.unit_zero_ripple_view);
        assertEquals("10", text(activity, R.id.unit_from_edit_text));
        // USD to EUR is a direct lookup: 10 × perUsd(EUR), formatted to three places.
        assertEquals(format(10 * perUsd.get("EUR")), text(activity, R.id.unit_to_edit_text));
        // A tap on the result shows it whole in a dialog.
        tap(activity, R.id.unit_to_top_area_view_ripple_view);
        Dialog valueDialog = ShadowDialog.getLatestDialog();
        assertEquals(format(10 * perUsd.get("EUR")),
                ((TextView) valueDialog.findViewById(android.R.id.message)).getText().toString());
        valueDialog.dismiss();

        // Swapped, EUR's rates are fetched: 10 EUR in dollars.
        tap(activity, R.id.rv_swap);
        ShadowLooper.idleMainLooper();
        assertEquals("Euro", text(activity, R.id.unit_from_unit_name_text_view));
        // From EUR the expected amount is the inverse, 10 / perUsd(EUR), compared within 0.001.
        assertNear(10 / perUsd.get("EUR"), text(activity, R.id.unit_to_edit_text));

        // The long press on backspace clears the amount once the top view's ripple has played.
        activity.findViewById(R.id.unit_back_space_ripple_view).performLongClick();
        // Idling 1100 ms lets the delayed clear run before the amount is read.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("0", text(activity, R.id.unit_from_edit_text));
        assertEquals(format(0), text(activity, R.id.unit_to_edit_text));

        // Offline within the hour, another screen converts with the cached USD row, saying nothing.
        server.stop(0);
        // The swap left EUR on the from-side, so the pair is set again before the new screen reads
        // it.
        CurrencyActivity.fromCurrencyCode = "USD";
        CurrencyActivity.toCurrencyCode = "EUR";
        CurrencyActivity offline = open(false);
        // The new screen starts at an amount of 1, so it shows one dollar in euros using the
        // cached rate.
        assertEquals(format(perUsd.get("EUR")), text(offline, R.id.unit_to_edit_text));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void offlineWithoutCachedRatesSaysThereIsNoConnection() {
        CurrencyActivity activity = open(false);
        // With neither a network nor a cache, the result stays at 0.000.
        assertEquals(format(0), text(activity, R.id.unit_to_edit_text));
        // The toast uses a custom view, so its text and background color are read from that
        // TextView.
        TextView message = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("No internet connection", message.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.indigo_dark),
                ((ColorDrawable) message.getBackground()).getColor());
        // The empty preferences file shows that a failed fetch stores nothing, so the next offline
        // opening has no cache either.
        assertTrue(RuntimeEnvironment.getApplication()
                .getSharedPreferences("simpleUnitCurrencyConverterValueDetails", 0).getAll().isEmpty());
    }

    @Test
    public void picksACurrencyFromTheDialogListAndFromItsSearchField() throws Exception {
        CurrencyActivity activity = open(true);
        tap(activity, R.id.unit_back_space_ripple_view, R.id.unit_one_ripple_view, R.id.unit_zero_ripple_view,
                R.id.unit_zero_ripple_view);

        // "To" from the list: British Pound.
        tap(activity, R.id.unit_to_bottom_area_ripple_view);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("Select currency", ((TextView) picker.findViewById(R.id.dialog_expand_title_text_view)).getText().toString());
        ListView list = (ListView) picker.findViewById(R.id.common_currency_list_list_view);
        // The list holds 161 currencies whose rows follow R.array.currency_codes_array, so GBP's
        // index in that array is its row.
        assertEquals(161, list.getCount());
        int gbp = Arrays.asList(activity.getResources().getStringArray(R.array.currency_codes_array)).indexOf("GBP");
        list.performItemClick(null, gbp, gbp);
        assertFalse(picker.isShowing());
        assertEquals("British Pound", text(activity, R.id.unit_to_unit_name_text_view));
        // 100 dollars in pounds is 100 × perUsd(GBP).
        assertEquals(format(100 * perUsd.get("GBP")), text(activity, R.id.unit_to_edit_text));

        // "From" through the search field: typing "jpy" leaves Japanese Yen, whose rates are fetched.
        tap(activity, R.id.unit_from_bottom_area_ripple_view);
        // The idle lets any work queued by opening the picker run first.
        ShadowLooper.idleMainLooper();
        picker = ShadowDialog.getLatestDialog();
        CustomAutoCompleteTextView search = (CustomAutoCompleteTextView) picker.findViewById(
                R.id.common_currency_list_auto_complete_edit_text);
        search.setText("jpy");
        // Filtering finishes off the main thread, so the loop sleeps and drains the looper up to
        // 200 times, about two seconds, until one suggestion is left.
        for (int i = 0; i < 200 && search.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, search.getAdapter().getCount());
        // The suggestion is tapped in the drop-down, which opens by itself only in a focused window.
        search.showDropDown();
        ShadowLooper.idleMainLooper();
        // Tapping the only suggestion fills the field with its "name - code" label and closes the
        // picker.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals("Japanese Yen - JPY", search.getText().toString());
        assertFalse(picker.isShowing());
        assertEquals("Japanese Yen", text(activity, R.id.unit_from_unit_name_text_view));
        assertEquals("¥ - JPY", text(activity, R.id.unit_from_unit_text_view));
        // The amount stays 100 and the pair becomes JPY to GBP, so the result is 100 × perUsd(GBP)
        // / perUsd(JPY), a cross rate through the dollar.
        assertNear(100 * perUsd.get("GBP") / perUsd.get("JPY"), text(activity, R.id.unit_to_edit_text));

        // Cancel closes the picker and keeps the pair.
        tap(activity, R.id.unit_to_bottom_area_ripple_view);
        picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.dialog_expand_cancel_view).performClick();
        assertFalse(picker.isShowing());
        assertEquals("British Pound", text(activity, R.id.unit_to_unit_name_text_view));
    }

    // Starts the screen with the extras it reads, online or with a network that is not connected.
    private static CurrencyActivity open(boolean connected) {
        // The screen reads its colors, icon and theme flag from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyActivity.class)
                .putExtra("primary_color", 0xFF3F51B5).putExtra("primary_color_drawable", R.drawable.ic_unit_currency)
                .putExtra("primary_color_dark", 0xFF303F9F).putExtra("is_black_theme", false);
        ActivityController<CurrencyActivity> controller = Robolectric.buildActivity(CurrencyActivity.class, intent);
        // The disconnected network info is set before setup, so the first fetch already sees no
        // connection.
        if (!connected) {
            shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        CurrencyActivity activity = controller.setup().get();
        // This drains work queued during setup, such as the first conversion, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void tap(CurrencyActivity activity, int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
    }

    private static String text(CurrencyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String format(double value) {
        // The pattern "0.000" gives at least one integer digit and exactly three decimals, so 0
        // becomes "0.000".
        return new DecimalFormat("0.000").format(value);
    }

    // For amounts worked out from a rate that the server rounds to six digits.
    private static void assertNear(double expected, String shown) {
        // A tolerance of 0.001 is one unit in the last shown decimal.
        assertEquals(expected, Double.parseDouble(shown), 0.001);
    }
}
