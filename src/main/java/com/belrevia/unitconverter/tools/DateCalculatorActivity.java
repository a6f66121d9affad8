/*
 * Shows the whole number of days between two dates picked on two DatePickers. Both pickers report
 * changes to onDateChanged, which calls showDays. showDays reads both pickers fresh, turns each
 * date into milliseconds at midnight UTC and divides their absolute difference by the length of a
 * day.
 */
package com.belrevia.unitconverter.tools;

import android.os.Bundle;
import android.widget.DatePicker;

import com.torlarex.apptools.text.TextViewRegular;
import com.belrevia.unitconverter.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Two dates, each on its own date picker (both start on today), and the number of days between
 * them, whichever comes first.
 */
public class DateCalculatorActivity extends ToolActivity implements DatePicker.OnDateChangedListener {

    DatePicker fromPicker, toPicker;
    TextViewRegular daysText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_date_calculator);
        setupToolbar(R.string.date_calculator_text);

        fromPicker = (DatePicker) findViewById(R.id.dp_from_date);
        toPicker = (DatePicker) findViewById(R.id.dp_to_date);
        daysText = (TextViewRegular) findViewById(R.id.tv_days);
        // Today comes from the device's default time zone, and both pickers start on it, so the
        // first text shows 0 days.
        Calendar today = Calendar.getInstance();
        fromPicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), this);
        toPicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), this);
        showDays();
    }

    /**
     * Both dates are taken at midnight UTC, so a change of daylight saving time between them
     * does not shorten or lengthen a day.
     */
    private static long utcMillis(DatePicker picker) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, including hour, minute, second and millisecond, so the
        // result is exactly midnight of the picked day.
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTimeInMillis();
    }

    private void showDays() {
        // The difference between two UTC midnights is a whole multiple of 86,400,000 ms, so the
        // division is exact: pickers three days apart give 259,200,000 / 86,400,000 = 3 in either
        // order, because of abs.
        long days = Math.abs(utcMillis(toPicker) - utcMillis(fromPicker)) / (24 * 60 * 60 * 1000L);
        // days picks the plural form through the int cast and is also passed as the format
        // argument.
        daysText.setText(getResources().getQuantityString(R.plurals.days_between_text, (int) days, days));
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        showDays();
    }
}
