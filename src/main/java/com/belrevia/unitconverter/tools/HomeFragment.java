/*
 * Shows a home screen of tool cards and opens the matching tool activity when one is tapped.
 * onViewCreated finds the cards and makes this fragment their click listener; onClick then starts
 * a short CountDownTimer whose onFinish launches the activity, so each launch happens about DELAY
 * ms after the tap. Some launches carry extras: the time zone and cooking tools get a Bundle from
 * createToolArguments, and the shoe size tool gets colors and a theme flag. A newer tap and
 * onDestroy both cancel the pending timer, and the toolbar home item finishes the host activity.
 */
package com.belrevia.unitconverter.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.tools.ruler.RulerActivity;
import com.belrevia.unitconverter.tools.timezone.TimeZoneActivity;
import com.belrevia.unitconverter.units.CookingActivity;
import com.belrevia.unitconverter.units.ShoeSizeActivity;

public class HomeFragment extends Fragment implements View.OnClickListener {

    RippleView worldTimeCard;
    RippleView fuelCostCard;
    RippleView stopWatchCard;
    RippleView compassCard;
    RippleView timeZoneCard;
    RippleView dateCalculatorCard;
    RippleView rulerCard;
    RippleView counterCard;
    RippleView cookingCard;
    RippleView shoeCard;

    /**
     * Total countdown in ms before the tool activity starts; INTERVAL is the tick period, and
     * onTick does nothing.
     */
    private static final int DELAY = 300;
    private static final int INTERVAL = 150;
    /**
     * The timer of the last tapped card. A new tap cancels it, so only the last card opens, and
     * leaving the screen cancels it too.
     */
    private CountDownTimer openTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.form_tools_home, container, false);
        // Needed so the framework routes menu item taps, including the home arrow, to this
        // fragment's onOptionsItemSelected.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        setClickListeners();
    }

    /**
     * Looks each card up by id in the host activity's view hierarchy, not in the inflated view; an
     * id not found there gives null, and setClickListeners would then throw NullPointerException.
     */
    private void bindViews() {
        worldTimeCard = (RippleView) getActivity().findViewById(R.id.rv_world_time);
        fuelCostCard = (RippleView) getActivity().findViewById(R.id.rv_fuel_cost);
        stopWatchCard = (RippleView) getActivity().findViewById(R.id.rv_stop_watch);
        compassCard = (RippleView) getActivity().findViewById(R.id.rv_compass);
        dateCalculatorCard = (RippleView) getActivity().findViewById(R.id.rv_date_calculator);
        rulerCard = (RippleView) getActivity().findViewById(R.id.rv_ruler);
        counterCard = (RippleView) getActivity().findViewById(R.id.rv_counter);
        timeZoneCard = (RippleView) getActivity().findViewById(R.id.rv_time_zone);
        cookingCard = (RippleView) getActivity().findViewById(R.id.rv_cooking);
        shoeCard = (RippleView) getActivity().findViewById(R.id.rv_shoe);
    }

    private void setClickListeners() {
        worldTimeCard.setOnClickListener(this);
        fuelCostCard.setOnClickListener(this);
        stopWatchCard.setOnClickListener(this);
        compassCard.setOnClickListener(this);
        counterCard.setOnClickListener(this);
        rulerCard.setOnClickListener(this);
        dateCalculatorCard.setOnClickListener(this);
        timeZoneCard.setOnClickListener(this);
        cookingCard.setOnClickListener(this);
        shoeCard.setOnClickListener(this);
    }

    /**
     * Every card shares this one listener and is told apart by view id. The old timer is cancelled
     * first, so two quick taps on different cards open only the second tool. An id with no case
     * still cancels the pending timer and opens nothing.
     */
    @Override
    public void onClick(View v) {
        if (openTimer != null) openTimer.cancel();
        switch (v.getId()) {
            case R.id.rv_world_time:
                // The CountDownTimer is used only for its single onFinish call after DELAY (300
                // ms); with INTERVAL 150, onTick may fire in between and is left empty.
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent worldTimeIntent = new Intent(getActivity(), WorldTimeActivity.class);
                        startActivity(worldTimeIntent);
                    }
                }.start();
                break;
            case R.id.rv_fuel_cost:
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent fuelCostIntent = new Intent(getActivity(), FuelCostActivity.class);
                        startActivity(fuelCostIntent);
                    }
                }.start();
                break;
            case R.id.rv_stop_watch:
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent stopWatchIntent = new Intent(getActivity(), StopWatchActivity.class);
                        startActivity(stopWatchIntent);
                    }
                }.start();
                break;
            case R.id.rv_compass:
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent compassIntent = new Intent(getActivity(), CompassActivity.class);
                        startActivity(compassIntent);
                    }
                }.start();
                break;
            case R.id.rv_counter:
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent counterIntent = new Intent(getActivity(), CounterActivity.class);
                        startActivity(counterIntent);
                    }
                }.start();
                break;
            case R.id.rv_ruler:
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent rulerIntent = new Intent(getActivity(), RulerActivity.class);
                        startActivity(rulerIntent);
                    }
                }.start();
                break;
            case R.id.rv_date_calculator:
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent dateCalculatorIntent = new Intent(getActivity(), DateCalculatorActivity.class);
                        startActivity(dateCalculatorIntent);
                    }
                }.start();
                break;
            case R.id.rv_time_zone:
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Time zone passes 0 for all three unit array ids and 0 as fromUnitNumber,
                        // so the Bundle holds to_unit_number 1; color ids are resolved to ARGB
                        // ints here.
                        Bundle timeZoneBundle = createToolArguments(
                                R.color.light_green_dark,
                                R.color.light_green, 0, 0, 0,
                                R.string.time_zone_text,
                                R.color.indigo,
                                getActivity(), 0, false,
                                0, "tz_last_from_unit",
                                "tz_last_to_unit"
                        );
                        Intent timeZoneIntent = new Intent(getActivity(), TimeZoneActivity.class);
                        timeZoneIntent.putExtras(timeZoneBundle);
                        startActivity(timeZoneIntent);
                    }
                }.start();
                break;
            case R.id.rv_cooking:
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent cookingIntent = new Intent(getActivity(), CookingActivity.class);
                        // Cooking passes real unit arrays (codes, localized names, English names)
                        // plus its own preference keys for the last from and to units;
                        // fromUnitNumber 0 again gives to_unit_number 1.
                        cookingIntent.putExtras(createToolArguments(R.color.amber_dark, R.color.amber, R.array.cooking_array_abbr,
                                R.array.cooking_array, R.array.cooking_array_english, R.string.cooking_text, R.color.blue,
                                getActivity(), 0, false, 0, "cooking_last_from_unit", "cooking_last_to_unit"));
                        startActivity(cookingIntent);
                    }
                }.start();
                break;
            case R.id.rv_shoe:
                openTimer = new CountDownTimer(DELAY, INTERVAL) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        Intent shoeSizeIntent = new Intent(getActivity(), ShoeSizeActivity.class);
                        // The shoe size tool takes single extras rather than createToolArguments:
                        // both colors are resolved to ARGB ints, while primary_color_drawable is
                        // the raw resource id.
                        shoeSizeIntent.putExtra("primary_color", ContextCompat.getColor(getActivity(), R.color.light_green));
                        shoeSizeIntent.putExtra("primary_color_dark", ContextCompat.getColor(getActivity(), R.color.light_green_dark));
                        shoeSizeIntent.putExtra("primary_color_drawable", R.color.light_green);
                        // Reads the theme flag at launch time from the app's private shared
                        // preferences; it is false when the key is absent.
                        shoeSizeIntent.putExtra("is_black_theme", getActivity().getSharedPreferences("dfUnitCommonPrefsData",
                                Context.MODE_PRIVATE).getBoolean("isBlackThemeKey", false));
                        startActivity(shoeSizeIntent);
                    }
                }.start();
                break;
        }
    }

    /**
     * Builds the extras shared by unit-style tools. toolBarColor and statusBarColor are resolved
     * through ContextCompat to color ints, and titleResId is resolved to a string, but fabColor
     * and the array ids are stored as raw resource ids. has_all_units is always false. The key
     * names are the contract with the receiving activity, so renaming one here breaks the lookup
     * there.
     */
    private static Bundle createToolArguments(int statusBarColor, int toolBarColor, int arrayCode, int arrayName,
                                              int arrayEnglishName, int titleResId, int fabColor, Context context,
                                              int fromUnitNumber, boolean isSearch, int unitPosition,
                                              String lastFromUnitKey, String lastToUnitKey) {
        Bundle args = new Bundle();
        args.putInt("tool_bar_color", ContextCompat.getColor(context, toolBarColor));
        args.putInt("status_color", ContextCompat.getColor(context, statusBarColor));
        args.putInt("array_unit_code", arrayCode);
        args.putInt("array_unit_name", arrayName);
        args.putInt("array_unit_name_english", arrayEnglishName);
        args.putInt("from_unit_number", fromUnitNumber);
        args.putInt("unit_position", unitPosition);
        args.putString("last_converted_from", lastFromUnitKey);
        args.putString("last_converted_to", lastToUnitKey);
        args.putBoolean("has_all_units", false);
        // Keeps the two default unit picks apart: fromUnitNumber 1 gives to 0, and any other
        // value, e.g. 0, gives to 1.
        if (fromUnitNumber == 1)
            args.putInt("to_unit_number", 0);
        else
            args.putInt("to_unit_number", 1);
        // titleResId is resolved to text here and used as the toolbar title.
        args.putString("toolbar_title", context.getResources().getString(titleResId));
        args.putInt("fab_color", fabColor);
        args.putBoolean("is_search", isSearch);
        return args;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending timer so its onFinish cannot call startActivity or getActivity after the
        // fragment is destroyed.
        if (openTimer != null) openTimer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /**
         * closes the activity
         * for back option
         */
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
