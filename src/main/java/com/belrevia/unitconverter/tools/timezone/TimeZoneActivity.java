/*
 * Shows the current time and date in two zones side by side, starting with the device default zone
 * and GMT, along with the offset difference between them. onCreate runs its steps in order: it
 * finds the views, applies the intent extras to color the toolbar and install the action bar, then
 * fills both panels. Tapping either panel opens TimeZoneSelectActivity with request code 1 or 2,
 * and onActivityResult redraws that panel and recomputes the difference against the other one. The
 * zone ID text views are the only record of which zones are shown, so the other zone is rebuilt
 * from their text.
 */
package com.belrevia.unitconverter.tools.timezone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.units.UnitLauncher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    LinearLayout containerLayout;
    TextViewMedium fromZoneTimeText;
    TextViewMedium toZoneTimeText;
    TextViewRegular fromZoneDateText;
    TextViewRegular toZoneDateText;
    RippleView fromZoneLayout;
    RippleView toZoneLayout;
    TextViewMedium toZoneNameText;
    TextViewMedium fromZoneNameText;
    /**
     * The ID views hold the raw zone IDs that onActivityResult reads back; an ID that
     * TimeZone.getTimeZone does not know falls back to GMT, so these must keep a real ID.
     */
    TextViewMedium fromZoneIdText;
    TextViewMedium toZoneIdText;
    TextViewLight timeDifferenceView;
    TextViewRegular fromZoneLabel;
    TextViewRegular toZoneLabel;

    /**
     * The launch extras are kept so their colors can be forwarded to the selection screen.
     * applyExtras reads them with no null check, so the activity must be started with them.
     */
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_time_zone);
        findViews();
        // Must come after findViews, since it colors toolbar and containerLayout, and before any
        // use of getSupportActionBar.
        applyExtras();
        initTimeZones();
        setupClickListeners();
    }

    private void initTimeZones() {

        TimeZone systemZone = TimeZone.getDefault();
        TimeZone gmtZone = TimeZone.getTimeZone("GMT");

        updateZoneTimes(true, systemZone.getID());
        updateZoneTimes(false, gmtZone.getID());

        setZoneNames(true, systemZone.getID(), systemZone.getDisplayName());
        // The second panel's label gets a fixed GMT text instead of the zone's display name,
        // unlike later selections.
        setZoneNames(false, gmtZone.getID(), "GMT+00:00");

        // The difference is the first zone minus the second, so a device set to +5:30 shows
        // "+5:30" here.
        timeDifferenceView.setText(getResources().getString(R.string.time_difference_text)
                + " : " + formatOffsetDifference(systemZone, gmtZone));
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        fromZoneLayout = (RippleView) findViewById(R.id.rv_from_time_zone);
        toZoneLayout = (RippleView) findViewById(R.id.rv_to_time_zone);
        fromZoneDateText = (TextViewRegular) findViewById(R.id.tv_tz_date_1);
        toZoneDateText = (TextViewRegular) findViewById(R.id.tv_tz_date_2);
        fromZoneIdText = (TextViewMedium) findViewById(R.id.tv_from_time_zone);
        toZoneIdText = (TextViewMedium) findViewById(R.id.tv_to_time_zone);
        fromZoneNameText = (TextViewMedium) findViewById(R.id.tv_tz_name_1);
        toZoneNameText = (TextViewMedium) findViewById(R.id.tv_tz_name_2);
        fromZoneTimeText = (TextViewMedium) findViewById(R.id.tv_tz_time_1);
        toZoneTimeText = (TextViewMedium) findViewById(R.id.tv_tz_time_2);
        fromZoneLabel = (TextViewRegular) findViewById(R.id.tv_from_time_zone_name);
        toZoneLabel = (TextViewRegular) findViewById(R.id.tv_to_time_zone_name);
        timeDifferenceView = (TextViewLight) findViewById(R.id.tv_time_difference);
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
    }

    private void setupClickListeners() {
        fromZoneLayout.setOnClickListener(this);
        toZoneLayout.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home finishes the activity, but the item is still passed to the superclass.
        return super.onOptionsItemSelected(menuItem);
    }

    private void applyExtras() {
        extras = getIntent().getExtras();
        toolbar.setBackgroundColor(extras.getInt("tool_bar_color"));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }
        toolbar.setTitle(extras.getString("toolbar_title"));
        containerLayout.setBackgroundColor(extras.getInt("tool_bar_color"));
        setupActionBar();
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_from_time_zone:
                // Waits 300 ms and then launches; ticks do nothing. The whole launch bundle is
                // forwarded so the picker reuses the colors, with is_from_flag set to true.
                // Request code 1 routes the answer back to the first panel.
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent();
                        intent.setClass(TimeZoneActivity.this, TimeZoneSelectActivity.class);
                        intent.putExtras(extras);
                        intent.putExtra("is_from_flag", true);
                        TimeZoneActivity.this.startActivityForResult(intent, 1);
                    }
                }.start();
                break;
            case R.id.rv_to_time_zone:

                // Same delayed launch for the second panel, with is_from_flag false and request
                // code 2.
                new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent();
                        intent.setClass(TimeZoneActivity.this, TimeZoneSelectActivity.class);
                        intent.putExtras(extras);
                        intent.putExtra("is_from_flag", false);
                        TimeZoneActivity.this.startActivityForResult(intent, 2);
                    }
                }.start();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_OK) {
                    // The returned ID becomes the first panel. The difference keeps the order
                    // first minus second, with the second zone rebuilt from toZoneIdText.
                    TimeZone nextTimeZone = TimeZone.getTimeZone(data.getStringExtra("time_zone_id"));
                    updateZoneTimes(true, nextTimeZone.getID());
                    setZoneNames(true, nextTimeZone.getID(), nextTimeZone.getDisplayName());
                    timeDifferenceView.setText(getResources().getString(R.string.time_difference_text)
                            + " : " + formatOffsetDifference(nextTimeZone, TimeZone.getTimeZone(toZoneIdText.getText().toString())));
                }
                break;
            case 2:

                if (resultCode == RESULT_OK) {
                    // Mirror of case 1: the returned ID becomes the second panel, and the first
                    // zone is rebuilt from fromZoneIdText, so the argument order stays first minus
                    // second.
                    TimeZone nextTimeZone = TimeZone.getTimeZone(data.getStringExtra("time_zone_id"));
                    updateZoneTimes(false, nextTimeZone.getID());
                    setZoneNames(false, nextTimeZone.getID(), nextTimeZone.getDisplayName());
                    timeDifferenceView.setText(getResources().getString(R.string.time_difference_text)
                            + " : " + formatOffsetDifference(TimeZone.getTimeZone(fromZoneIdText.getText().toString()), nextTimeZone));
                }
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    // Both values default to 0 when absent. The unit screen is started from the
                    // application context, and this activity then closes.
                    int category = data.getIntExtra("searched_unit_category", 0);
                    int unit = data.getIntExtra("searched_unit_position", 0);
                    UnitLauncher.startUnitActivity(getApplicationContext(), category, unit, true);
                    finish();
                }
                break;
        }
    }

    /**
     * The label becomes the localized from or to text, then " - " and the given name. The raw ID
     * goes into the ID view that later results read back.
     */
    private void setZoneNames(boolean fromZone, String zoneId, String zoneName) {

        if (fromZone) {

            fromZoneLabel.setText(getResources().getText(R.string.from_text) + " - " + zoneName);
            fromZoneIdText.setText(zoneId);
        } else {
            toZoneLabel.setText(getResources().getText(R.string.to_text) + " - " + zoneName);
            toZoneIdText.setText(zoneId);
        }
    }

    /**
     * Formats the current instant in the given zone as a date (full weekday, two-digit day, full
     * month name, four-digit year) and a 12-hour time with AM/PM marker. Each string is parsed
     * back and formatted again with the same zone before display. On a ParseException the trace is
     * only printed and that panel keeps its old text. The name view gets the zone's display name,
     * separately from the label written by setZoneNames.
     */
    private void updateZoneTimes(boolean fromZone, String zoneId) {
        try {
            Date currentDate = new Date();

            // Both formatters use the default locale, so weekday and month names follow the device
            // language.
            SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE, dd-MMMM-yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm a");
            TimeZone nextTimeZone = TimeZone.getTimeZone(zoneId);
            sdfDate.setTimeZone(nextTimeZone);
            sdfTime.setTimeZone(nextTimeZone);

            Date returnedDate = sdfDate.parse(sdfDate.format(currentDate));
            Date returnedTime = sdfTime.parse(sdfTime.format(currentDate));

            if (fromZone) {
                fromZoneTimeText.setText(sdfTime.format(returnedTime));
                fromZoneDateText.setText(sdfDate.format(returnedDate));
                fromZoneNameText.setText(nextTimeZone.getDisplayName());
            } else {
                toZoneTimeText.setText(sdfTime.format(returnedTime));
                toZoneDateText.setText(sdfDate.format(returnedDate));
                toZoneNameText.setText(nextTimeZone.getDisplayName());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    private static String formatOffsetDifference(TimeZone first, TimeZone second) {
        // getOffset at the current time includes the daylight amount only where it is in effect
        // now, so the difference matches the two current times shown.
        long now = System.currentTimeMillis();
        long timeDiffInMillis = first.getOffset(now) - second.getOffset(now);
        // toHours truncates toward zero, so the leftover minutes have the same sign as the hours
        // and both are made positive for printing; the sign is taken from the difference itself,
        // since under an hour the hours are 0 and carry none. For example, -9000000 ms gives hours
        // -2 and minutes -150 + 120 = -30, shown as "-2:30". 19800000 ms shows as "+5:30", -900000
        // ms as "-0:15", and 0 shows as "0:00".
        long hours = TimeUnit.MILLISECONDS.toHours(timeDiffInMillis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeDiffInMillis) - TimeUnit.HOURS.toMinutes(hours);
        minutes = Math.abs(minutes);

        return timeDiffInMillis > 0 ?
                String.format("+%d:%02d", hours, minutes) :
                String.format(timeDiffInMillis < 0 ? "-%d:%02d" : "%d:%02d", Math.abs(hours), minutes);
    }


}
