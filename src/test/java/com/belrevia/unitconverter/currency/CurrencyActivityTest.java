/*
 * Exercises CurrencyActivity's three rate sources: a live fetch from a local RateServer, a cached
 * row in SharedPreferences, and built-in default rates. setUp makes AsyncTask work run
 * synchronously on the calling thread and points the rates URL property at a port that refuses
 * connections. A test that wants live rates starts a server and overrides that property, and
 * tearDown clears it. open launches the screen through UnitLauncher with a chosen connectivity
 * state. The remaining helpers read texts, parse the shown rate and format dates as the screen
 * does.
 */
package com.belrevia.unitconverter.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.units.UnitLauncher;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ratesserver.RateServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyActivityTest {

    @Before
    public void setUp() {
        // The rate fetch runs its real request on the calling thread; a fetch that a test does not
        // expect goes to a closed local port, never to the original server.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        System.setProperty("currency.rates.url", "http://127.0.0.1:9/quotes.csv");
    }

    @After
    public void tearDown() {
        // Cleared so that the property does not leak into later tests in the same JVM.
        System.clearProperty("currency.rates.url");
    }

    @Test
    public void convertsWithTheRatesOfTheRateServerAndAPickedCurrency() throws Exception {
        // One file feeds both the server and the expected values, so each expected figure matches
        // what the server serves.
        Path ratesFile = Paths.get("stubs", "rates-per-usd.txt");
        Map<String, Double> perUsd = new HashMap<>();
        for (String line : Files.readAllLines(ratesFile)) {
            // Each line not starting with # holds a currency code and a number, separated by one
            // space.
            if (!line.startsWith("#")) perUsd.put(line.split(" ")[0], Double.parseDouble(line.split(" ")[1]));
        }
        // Port 0 lets the system pick a free port, which is read back for the URL below.
        HttpServer server = RateServer.start(new InetSocketAddress("127.0.0.1", 0), ratesFile);
        System.setProperty("currency.rates.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/d/quotes.csv");
        try {
            CurrencyActivity activity = open(true);
            // Back space clears the initial input of 1, then 1 and 0 are typed, giving 10.
            tap(activity, R.id.rv_back_space, R.id.rv_one, R.id.rv_zero);
            assertEquals("10", text(activity, R.id.et_from));
            // With EUR at r, ten of the base currency show as 10·r to three decimals. For example,
            // r = 0.92 shows 9.200.
            assertEquals(new DecimalFormat("0.000").format(10 * perUsd.get("EUR")), text(activity, R.id.et_to));
            // The rate is parsed back from the rate line. The 1e-9 tolerance allows for conversion
            // through decimal text.
            assertEquals(perUsd.get("EUR"), shownRate(activity), 1e-9);
            // Fetched now, not the built-in rates of DEFAULT_RATES_TIMESTAMP.
            assertTrue(text(activity, R.id.tv_exchange_rate_time).contains(" on " + date(System.currentTimeMillis(), "dd-MMMM-yyyy")));

            // GBP picked as "from" in the picker: its rates are fetched in turn.
            activity.findViewById(R.id.rv_from_unit).performClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // The returned request carries the request code that receiveResult needs to route the
            // picker's answer back.
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            CurrencySelectActivity picker = Robolectric.buildActivity(CurrencySelectActivity.class, request).setup().get();
            ShadowLooper.idleMainLooper();
            ((SearchView) ((Toolbar) picker.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_search)
                    .getActionView()).setQuery("gbp", false);
            RecyclerView list = (RecyclerView) picker.findViewById(R.id.rec_currency);
            // The list has no parent to lay it out, so it is measured and laid out by hand to
            // create the row views to click.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.getChildAt(0).findViewById(R.id.rv_currency_row_parent).performClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // receiveResult hands the picker's result code and intent to the converter's
            // onActivityResult, doing the system's result routing.
            shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            ShadowLooper.idleMainLooper();

            assertEquals("British Pound", text(activity, R.id.tv_from_currency_name));
            // From GBP to EUR, the rate is EUR's number divided by GBP's. For example, 0.92 / 0.80
            // = 1.15. The looser 1e-5 tolerance covers rounding in the shown text.
            assertEquals(perUsd.get("EUR") / perUsd.get("GBP"), shownRate(activity), 1e-5);
            // The to field stays ten times the new rate, so the input of 10 is kept across the
            // currency change.
            assertEquals(new DecimalFormat("0.000").format(10 * shownRate(activity)), text(activity, R.id.et_to));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void usesTheCachedRowWhenFreshOrOfflineAndTheDefaultRatesWithoutOne() {
        // The cache keeps one row per base currency under its code, plus a <code>_time_stamp long
        // in milliseconds.
        SharedPreferences cache = RuntimeEnvironment.getApplication()
                .getSharedPreferences("simpleUnitCurrencyConverterValueDetails", 0);
        // A row is 161 rates joined by "|". Every rate is 1 except the one at EUR's index.
        String[] row = new String[161];
        Arrays.fill(row, "1");
        row[9] = "0.5"; // EUR
        long saved = System.currentTimeMillis() - 10 * 60 * 1000;
        cache.edit().putString("USD", String.join("|", row)).putLong("USD_time_stamp", saved).commit();

        // Saved ten minutes ago: used without a fetch, though online.
        CurrencyActivity fresh = open(true);
        // The input 1 times the cached 0.5 shows 0.500, so the cached row was used.
        assertEquals("0.500", text(fresh, R.id.et_to));
        // No dialog appeared, so the cache path raised no error.
        assertNull(ShadowDialog.getLatestDialog());

        // Two hours old and offline: the old row, with the date it was saved.
        saved = System.currentTimeMillis() - 2 * 60 * 60 * 1000;
        cache.edit().putLong("USD_time_stamp", saved).commit();
        // Offline with a row two hours old, the activity still uses that row.
        CurrencyActivity offline = open(false);
        assertEquals("0.500", text(offline, R.id.et_to));
        assertNull(ShadowDialog.getLatestDialog());
        // The rate line prints the plain double (0.5), while the converted field uses three
        // decimals (0.500).
        assertEquals("Exchange rate : 0.5 on " + date(saved, "dd-MMMM-yyyy hh:mm:ss a"),
                text(offline, R.id.tv_exchange_rate_time));

        // No row and offline: the built-in rates, with their date, both ways round.
        cache.edit().clear().commit();
        CurrencyActivity defaults = open(false);
        // The built-in EUR rate is 0.92, so an input of 1 shows 0.920.
        assertEquals("0.920", text(defaults, R.id.et_to));
        assertEquals("Exchange rate : 0.92 on " + date(CurrencyCallback.DEFAULT_RATES_TIMESTAMP,
                "dd-MMMM-yyyy hh:mm:ss a"), text(defaults, R.id.tv_exchange_rate_time));
        tap(defaults, R.id.rv_swap);
        assertEquals("Euro", text(defaults, R.id.tv_from_currency_name));
        // Swapped, the rate is inverted: 1 / 0.92 = 1.0869…, shown as 1.087.
        assertEquals("1.087", text(defaults, R.id.et_to));

        // No row, online, and the rate server out of reach: the built-in rates as well, for each input.
        // The swapped pair is kept, so euros are converted.
        CurrencyActivity unreachable = open(true);
        // The fetch to the closed port fails, and the defaults still give 1 euro as 1.087.
        assertEquals("1.087", text(unreachable, R.id.et_to));
        tap(unreachable, R.id.rv_back_space, R.id.rv_two);
        ShadowLooper.idleMainLooper();
        // 2 / 0.92 = 2.1739…, shown as 2.174. Idling lets the conversion after each key finish.
        assertEquals("2.174", text(unreachable, R.id.et_to));
    }

    // Opens the screen as UnitLauncher opens category 5 from the home grid, online or with a
    // network that is not connected.
    private static CurrencyActivity open(boolean connected) {
        // A bare Activity is the caller, so the only intent under test is the one UnitLauncher
        // builds.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UnitLauncher.startUnitActivity(home, 5, 0, false);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CurrencyActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CurrencyActivity> controller = Robolectric.buildActivity(CurrencyActivity.class, intent);
        // Connectivity is set on the ConnectivityManager before setup runs onCreate, so the state
        // checked at start-up is already in place.
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        CurrencyActivity activity = controller.setup().get();
        // Idling delivers the fetch's result, which is posted to the main looper.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void tap(CurrencyActivity activity, int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
    }

    private static String text(CurrencyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The rate of the line "Exchange rate : <rate> on <date>".
    private static double shownRate(CurrencyActivity activity) {
        String line = text(activity, R.id.tv_exchange_rate_time);
        // Takes the text between " : " and " on ". If either marker is missing, indexOf returns -1
        // and substring throws.
        return Double.parseDouble(line.substring(line.indexOf(" : ") + 3, line.indexOf(" on ")));
    }

    private static String date(long time, String pattern) {
        // Uses the default locale, which month names must share with the activity's text for the
        // comparison to hold.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
