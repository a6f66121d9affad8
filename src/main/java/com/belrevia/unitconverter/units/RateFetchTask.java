/*
 * Runs in three steps. The constructor copies the currency code and the URL from the activity, so
 * pendingUrl must be set first. doInBackground then reads the response off the UI thread and
 * writes the cache to activity.prefs. Last, onPostExecute, on the UI thread, clears needsRefresh
 * and calls updateConversion.
 */
package com.belrevia.unitconverter.units;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Fetches the rates of the "from" currency from activity.pendingUrl, the address buildRateUrl
 * made, and caches them as the screen reads them: the response lines joined with "|" under the
 * currency's code, the time under the code plus "_time_stamp". Then the amount is converted anew.
 */
class RateFetchTask extends AsyncTask<Void, Void, String> {

    CurrencyActivity activity;
    // Taken now, so the row is stored under the currency it was asked for even if the user picks
    // another one meanwhile.
    String code;
    /**
     * This is captured at construction for the same reason as code, so a later change to
     * pendingUrl does not redirect this fetch.
     */
    String url;

    RateFetchTask(CurrencyActivity activity) {
        this.activity = activity;
        code = activity.currencyCodes[activity.fromIndex];
        url = activity.pendingUrl;
    }

    @Override
    protected String doInBackground(Void... params) {
        String rates = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is trimmed and followed by a separator: lines "a" and " b " give
                // "a|b|", which is cut to "a|b" below.
                rates += line.trim() + "|";
            }
            reader.close();
            // Removes the last "|"; with no line read substring throws and nothing is cached.
            rates = rates.substring(0, rates.length() - 1);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString(code, rates);
            editor.putLong(code + "_time_stamp", System.currentTimeMillis());
            // commit writes synchronously, so the cache holds the new entry before onPostExecute
            // runs.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rates;
    }

    @Override
    protected void onPostExecute(String result) {
        // Converts from the cache now, without fetching again; a failed fetch shows 0.
        activity.needsRefresh = false;
        activity.updateConversion();
    }
}
