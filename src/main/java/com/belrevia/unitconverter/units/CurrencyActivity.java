/*
 * Runs a currency conversion screen: an on-screen number pad builds the source amount, and the
 * target amount is computed from per-currency rate strings kept in SharedPreferences. onCreate
 * binds views, wires click listeners, reads theme colors from the launching Intent, loads the
 * parallel currency arrays and then calls refreshCurrencies, which resolves the selected codes to
 * indices, fills in names, codes and flags, and recomputes the result. Each key press goes through
 * NumberInputHelper, whose static currentValue is then copied into a hidden text view that
 * amountWatcher observes. When the stored rates for the source currency are missing or at least
 * one whole hour old, convertOrFetch builds a rate request URL and starts RateFetchTask instead of
 * converting; without a connection it shows a message and yields 0. The picker dialogs and the
 * swap button change the static code fields and then refresh again.
 */
package com.belrevia.unitconverter.units;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.torlarex.apptools.input.NumberInputHelper;
import com.torlarex.apptools.inputtext.EditTextLight;
import com.torlarex.apptools.network.ConnectionHelper;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.torlarex.apptools.views.rippleview.RippleViewFullAlpha;
import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.adapter.FlagAdapter;
import com.belrevia.unitconverter.utils.ConverterUtils;
import com.belrevia.unitconverter.utils.CustomAutoCompleteTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Every short tap is handled here in onClick, which switches on the view id; long clicks on swap
 * and backspace go to separate listener classes, each given this activity.
 */
public class CurrencyActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextViewRegular fromNameText;
    TextViewRegular toNameText;
    TextViewRegular fromCodeText;
    TextViewRegular toCodeText;
    TextViewRegular fromAmountText;
    TextViewRegular toAmountText;
    TextViewRegular fromHiddenText;
    RippleView fromTopRipple;
    RippleView fromBottomRipple;
    RippleView toTopRipple;
    RippleView toBottomRipple;
    RippleView swapRipple;
    RippleView oneRipple;
    RippleView twoRipple;
    RippleView threeRipple;
    RippleView fourRipple;
    RippleView fiveRipple;
    RippleView sixRipple;
    RippleView sevenRipple;
    RippleView eightRipple;
    RippleView nineRipple;
    RippleView zeroRipple;
    RippleView dotRipple;
    RippleView plusMinusRipple;
    RippleView backSpaceRipple;
    RippleViewFullAlpha topViewRipple;
    ImageView swapImage;
    ImageView fromFlagImage;
    ImageView toFlagImage;
    EditTextLight fromEditText;
    EditTextLight toEditText;
    LinearLayout topLayout;
    TextViewMedium zeroText;
    TextViewMedium oneText;
    TextViewMedium twoText;
    TextViewMedium threeText;
    TextViewMedium fourText;
    TextViewMedium fiveText;
    TextViewMedium sixText;
    TextViewMedium sevenText;
    TextViewMedium eightText;
    TextViewMedium nineText;
    TextViewMedium dotText;
    /**
     * Loaded in setupViews and always read at the same index as flagResources, so all four arrays
     * must keep one order and one length.
     */
    String[] currencyNames;
    String[] currencyCodes;
    String[] currencyAbbrs;
    /**
     * Set from NumberInputHelper in setupViews; when true, the decimal key is labelled and sent as
     * a comma instead of a dot.
     */
    boolean useCommaDecimal = false;
    /**
     * Filled from the Intent extras; primaryColorDrawable is passed to getDrawable, so it holds a
     * drawable resource id rather than a color value.
     */
    int primaryColor = 0;
    int primaryColorDrawable = 0;
    int whiteColor = 0;
    int rippleColor = 0;
    int darkColor = 0;
    boolean blackTheme = false;
    /**
     * Created in setupViews; convertOrFetch asks it whether a connection exists and uses it to
     * show the offline message.
     */
    ConnectionHelper connectionHelper;
    /**
     * DecimalFormat uses the default locale's symbols, so the pad labels and the typed digits
     * follow that locale; the same formatter is used for both, which keeps them consistent.
     */
    DecimalFormat wholeFormat = new DecimalFormat("0");
    /**
     * The result is always shown with exactly three decimals in the default locale's format: 4.5
     * becomes 4.500 and 0.0 becomes 0.000.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Recomputed by refreshCurrencies from isRateExpired; updateConversion uses it to decide
     * whether a fetch may be started or only stored rates are read.
     */
    boolean needsRefresh = true;
    SharedPreferences prefs;
    /**
     * Cleared when a fetch was needed but no connection was available.
     */
    boolean rateAvailable = true;
    /**
     * Holds the last request URL built by convertOrFetch; it is set just before a RateFetchTask is
     * started with this activity.
     */
    String pendingUrl = "";
    /**
     * These fields are static, so the selected pair is shared by all instances of this screen in
     * the process and survives recreation. refreshCurrencies maps each code to fromIndex and
     * toIndex, so each code must appear in currency_codes_array.
     */
    public static String fromCurrencyCode = "USD";
    public static String toCurrencyCode = "EUR";
    /**
     * Overwritten by refreshCurrencies during onCreate, before any conversion reads them.
     */
    int fromIndex = 0;
    int toIndex = 1;
    /**
     * Attached to fromHiddenText in setupViews only after the starting value has been set, so only
     * later changes fire it.
     */
    TextWatcher amountWatcher = new AmountWatcher(this);
    /**
     * One drawable per currency, in the same order as currencyCodes; refreshCurrencies picks the
     * flags by fromIndex and toIndex, so a code added to the array needs a drawable at the same
     * position here.
     */
    public static final int[] flagResources = new int[]{
            R.drawable.afn, R.drawable.all, R.drawable.dzd, R.drawable.aoa,
            R.drawable.xcd, R.drawable.ars, R.drawable.amd, R.drawable.awg,
            R.drawable.aud, R.drawable.eur, R.drawable.azn, R.drawable.bsd,
            R.drawable.bhd, R.drawable.bdt, R.drawable.bbd, R.drawable.byr, // Bahraini dinar, Bangladeshi taka, Barbadian dollar, Belarusian ruble
            R.drawable.bzd, R.drawable.xof, R.drawable.bmd, R.drawable.btn,
            R.drawable.bob, R.drawable.bam, R.drawable.bwp, R.drawable.brl,
            R.drawable.bnd, R.drawable.bgn, R.drawable.bif, R.drawable.khr,
            R.drawable.xaf, R.drawable.cad, R.drawable.cve, R.drawable.kyd,
            R.drawable.clf, R.drawable.clp, R.drawable.cnh, R.drawable.cny,
            R.drawable.cop, R.drawable.kmf, R.drawable.cdf, R.drawable.crc,
            R.drawable.hrk, R.drawable.cup, R.drawable.czk, R.drawable.dkk,
            R.drawable.djf, R.drawable.dop, R.drawable.egp, R.drawable.svc,
            R.drawable.ern, R.drawable.etb, R.drawable.fkp, R.drawable.fjd,
            R.drawable.xpf, R.drawable.gmd, R.drawable.gel, R.drawable.ghs,
            R.drawable.gip, R.drawable.gtq, R.drawable.gnf, R.drawable.gyd,
            R.drawable.htg, R.drawable.hnl, R.drawable.hkd, R.drawable.huf,
            R.drawable.isk, R.drawable.inr, R.drawable.idr, R.drawable.irr,
            R.drawable.iqd, R.drawable.iep, R.drawable.ils, R.drawable.jmd,
            R.drawable.jpy, R.drawable.jod, R.drawable.kzt, R.drawable.kes,
            R.drawable.kpw, R.drawable.krw, R.drawable.kwd, R.drawable.kgs,
            R.drawable.lak, R.drawable.lvl, R.drawable.lbp, R.drawable.lsl,
            R.drawable.lrd, R.drawable.lyd, R.drawable.ltl, R.drawable.mop,
            R.drawable.mkd, R.drawable.mga, R.drawable.mwk, R.drawable.myr,
            R.drawable.mvr, R.drawable.mro, R.drawable.mur, R.drawable.mxn,
            R.drawable.mxv, R.drawable.mdl, R.drawable.mnt, R.drawable.mad,
            R.drawable.mzn, R.drawable.mmk, R.drawable.nad, R.drawable.npr,
            R.drawable.ang, R.drawable.nzd, R.drawable.nio, R.drawable.ngn,
            R.drawable.nok, R.drawable.omr, R.drawable.pkr, R.drawable.pab,
            R.drawable.pgk, R.drawable.pyg, R.drawable.pen, R.drawable.php,
            R.drawable.pln, R.drawable.qar, R.drawable.ron, R.drawable.rub,
            R.drawable.rwf, R.drawable.std, R.drawable.sar, R.drawable.rsd,
            R.drawable.scr, R.drawable.sll, R.drawable.sgd, R.drawable.sbd,
            R.drawable.sos, R.drawable.zar, R.drawable.lkr, R.drawable.shp,
            R.drawable.sdg, R.drawable.srd, R.drawable.szl, R.drawable.sek,
            R.drawable.chf, R.drawable.syp, R.drawable.twd, R.drawable.tjs,
            R.drawable.tzs, R.drawable.thb, R.drawable.top, R.drawable.ttd,
            R.drawable.tnd, R.drawable.try_flag, R.drawable.tmt, R.drawable.ugx,
            R.drawable.uah, R.drawable.aed, R.drawable.gbp, R.drawable.usd,
            R.drawable.uyu, R.drawable.uzs, R.drawable.vuv, R.drawable.vef,
            R.drawable.vnd, R.drawable.wst, R.drawable.yer, R.drawable.zmw,
            R.drawable.zwl
    };

    /**
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_currency_conversion);
        // The order matters. Views must be bound before listeners and colors are applied. The
        // Intent colors must be read before setupViews uses them. The arrays loaded in setupViews
        // must exist before refreshCurrencies indexes them. The black theme runs last so that its
        // white digit colors are the ones that remain.
        bindViews();
        setClickListeners();
        readIntentExtras();
        setupViews();
        refreshCurrencies();
        applyBlackTheme();
    }

    /**
     * Each found view is cast to the type the layout is expected to hold; an id that points to a
     * view of another type would throw ClassCastException here.
     */
    private void bindViews() {
        swapImage = (ImageView) findViewById(R.id.iv_swap);
        swapRipple = (RippleView) findViewById(R.id.rv_swap);
        toolbar = (Toolbar) findViewById(R.id.units_tool_bar);
        topLayout = (LinearLayout) findViewById(R.id.unit_top_view_linear_layout);
        fromHiddenText = (TextViewRegular) findViewById(R.id.unit_from_hidden_text);
        oneText = (TextViewMedium) findViewById(R.id.unit_one_text_view);
        twoText = (TextViewMedium) findViewById(R.id.unit_two_text_view);
        threeText = (TextViewMedium) findViewById(R.id.unit_three_text_view);
        fourText = (TextViewMedium) findViewById(R.id.unit_four_text_view);
        fiveText = (TextViewMedium) findViewById(R.id.unit_five_text_view);
        sixText = (TextViewMedium) findViewById(R.id.unit_six_text_view);
        sevenText = (TextViewMedium) findViewById(R.id.unit_seven_text_view);
        eightText = (TextViewMedium) findViewById(R.id.unit_eight_text_view);
        nineText = (TextViewMedium) findViewById(R.id.unit_nine_text_view);
        zeroText = (TextViewMedium) findViewById(R.id.unit_zero_text_view);
        dotText = (TextViewMedium) findViewById(R.id.unit_dot_text_view);
        fromAmountText = (TextViewRegular) findViewById(R.id.unit_from_text_view);
        toAmountText = (TextViewRegular) findViewById(R.id.unit_to_text_view);
        fromCodeText = (TextViewRegular) findViewById(R.id.unit_from_unit_text_view);
        toCodeText = (TextViewRegular) findViewById(R.id.unit_to_unit_text_view);
        fromNameText = (TextViewRegular) findViewById(R.id.unit_from_unit_name_text_view);
        toNameText = (TextViewRegular) findViewById(R.id.unit_to_unit_name_text_view);
        fromTopRipple = (RippleView) findViewById(R.id.unit_from_top_area_view_ripple_view);
        fromBottomRipple = (RippleView) findViewById(R.id.unit_from_bottom_area_ripple_view);
        toTopRipple = (RippleView) findViewById(R.id.unit_to_top_area_view_ripple_view);
        toBottomRipple = (RippleView) findViewById(R.id.unit_to_bottom_area_ripple_view);
        oneRipple = (RippleView) findViewById(R.id.unit_one_ripple_view);
        twoRipple = (RippleView) findViewById(R.id.unit_two_ripple_view);
        threeRipple = (RippleView) findViewById(R.id.unit_three_ripple_view);
        fourRipple = (RippleView) findViewById(R.id.unit_four_ripple_view);
        fiveRipple = (RippleView) findViewById(R.id.unit_five_ripple_view);
        sixRipple = (RippleView) findViewById(R.id.unit_six_ripple_view);
        sevenRipple = (RippleView) findViewById(R.id.unit_seven_ripple_view);
        eightRipple = (RippleView) findViewById(R.id.unit_eight_ripple_view);
        nineRipple = (RippleView) findViewById(R.id.unit_nine_ripple_view);
        zeroRipple = (RippleView) findViewById(R.id.unit_zero_ripple_view);
        dotRipple = (RippleView) findViewById(R.id.unit_dot_ripple_view);
        plusMinusRipple = (RippleView) findViewById(R.id.unit_plus_minus_ripple_view);
        backSpaceRipple = (RippleView) findViewById(R.id.unit_back_space_ripple_view);
        fromEditText = (EditTextLight) findViewById(R.id.unit_from_edit_text);
        toEditText = (EditTextLight) findViewById(R.id.unit_to_edit_text);
        topViewRipple = (RippleViewFullAlpha) findViewById(R.id.unit_top_view_ripple_layout);
        fromFlagImage = (ImageView) findViewById(R.id.unit_from_unit_currency_image_view);
        toFlagImage = (ImageView) findViewById(R.id.unit_to_unit_currency_image_view);
    }

    private void setClickListeners() {
        swapRipple.setOnClickListener(this);
        oneRipple.setOnClickListener(this);
        twoRipple.setOnClickListener(this);
        threeRipple.setOnClickListener(this);
        fourRipple.setOnClickListener(this);
        fiveRipple.setOnClickListener(this);
        sixRipple.setOnClickListener(this);
        sevenRipple.setOnClickListener(this);
        eightRipple.setOnClickListener(this);
        nineRipple.setOnClickListener(this);
        zeroRipple.setOnClickListener(this);
        dotRipple.setOnClickListener(this);
        plusMinusRipple.setOnClickListener(this);
        backSpaceRipple.setOnClickListener(this);
        fromTopRipple.setOnClickListener(this);
        fromBottomRipple.setOnClickListener(this);
        toTopRipple.setOnClickListener(this);
        toBottomRipple.setOnClickListener(this);
        // Only swap and backspace get long-click handlers; all other keys react to short taps
        // alone.
        swapRipple.setOnLongClickListener(new SwapLongClickListener(this));
        backSpaceRipple.setOnLongClickListener(new ClearLongClickListener(this));
    }

    private void readIntentExtras() {
        // The Intent must carry extras: getExtras returns null when there are none, and the first
        // getInt would then throw. Keys that are absent read as 0 or false.
        Bundle b = getIntent().getExtras();
        primaryColor = b.getInt("primary_color");
        primaryColorDrawable = b.getInt("primary_color_drawable");
        whiteColor = getResources().getColor(R.color.white);
        // The ripple color is white whatever the theme, because it is only ever set from
        // whiteColor.
        rippleColor = whiteColor;
        darkColor = b.getInt("primary_color_dark");
        blackTheme = b.getBoolean("is_black_theme");
    }

    private void applyBlackTheme() {
        // Only the black theme changes anything here: the number pad turns black and its labels
        // and backspace icon turn white; otherwise the layout's own colors stay.
        if (blackTheme) {
            LinearLayout numberPadLayout = (LinearLayout) findViewById(R.id.number_pad_parent_linear_layout);
            TextViewMedium plusMinusText = (TextViewMedium) findViewById(R.id.unit_plus_minus_text_view);
            ImageView backSpaceImage = (ImageView) findViewById(R.id.unit_back_space_image_view);
            numberPadLayout.setBackgroundColor(getResources().getColor(R.color.black));
            oneText.setTextColor(getResources().getColor(R.color.white));
            twoText.setTextColor(getResources().getColor(R.color.white));
            threeText.setTextColor(getResources().getColor(R.color.white));
            fourText.setTextColor(getResources().getColor(R.color.white));
            fiveText.setTextColor(getResources().getColor(R.color.white));
            sixText.setTextColor(getResources().getColor(R.color.white));
            sevenText.setTextColor(getResources().getColor(R.color.white));
            eightText.setTextColor(getResources().getColor(R.color.white));
            nineText.setTextColor(getResources().getColor(R.color.white));
            zeroText.setTextColor(getResources().getColor(R.color.white));
            dotText.setTextColor(getResources().getColor(R.color.white));
            plusMinusText.setTextColor(getResources().getColor(R.color.white));
            backSpaceImage.setImageResource(R.drawable.ic_backspace_icon_white);

        }
    }

    private void setupViews() {
        connectionHelper = new ConnectionHelper(this, R.color.indigo_dark);
        useCommaDecimal = NumberInputHelper.usesCommaSeparator();
        prefs = getSharedPreferences("simpleUnitCurrencyConverterValueDetails", Context.MODE_PRIVATE);
        currencyNames = getResources().getStringArray(R.array.currency_array_english);
        currencyCodes = getResources().getStringArray(R.array.currency_codes_array);
        currencyAbbrs = getResources().getStringArray(R.array.currency_array_abbr);
        // TYPE_NULL keeps the soft keyboard from opening, so amounts can only come from the
        // on-screen pad.
        fromEditText.setInputType(InputType.TYPE_NULL);
        toEditText.setInputType(InputType.TYPE_NULL);
        // The amount starts at 1. The shown text, NumberInputHelper's static value and the hidden
        // text are all set before the watcher is attached.
        fromEditText.setText(wholeFormat.format(1));
        NumberInputHelper.currentValue = "1";
        fromHiddenText.setText(NumberInputHelper.currentValue);
        fromHiddenText.addTextChangedListener(amountWatcher);
        topLayout.setBackgroundColor(primaryColor);
        applyColors(darkColor, primaryColor);
        setupToolbar();
        // View.setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            swapImage.setBackgroundDrawable(getResources().getDrawable(primaryColorDrawable));
        } else {
            swapImage.setBackground(getResources().getDrawable(primaryColorDrawable));
        }
        setDigitLabels();
        setRippleColors();
    }

    /**
     * Pad keys ripple in the theme's primary color and the currency areas in white. The top view's
     * own ripple is transparent, so it shows only when animateTopView draws one explicitly.
     */
    private void setRippleColors() {
        zeroRipple.setCustomRippleColor(primaryColor);
        oneRipple.setCustomRippleColor(primaryColor);
        twoRipple.setCustomRippleColor(primaryColor);
        threeRipple.setCustomRippleColor(primaryColor);
        fourRipple.setCustomRippleColor(primaryColor);
        fiveRipple.setCustomRippleColor(primaryColor);
        sixRipple.setCustomRippleColor(primaryColor);
        sevenRipple.setCustomRippleColor(primaryColor);
        eightRipple.setCustomRippleColor(primaryColor);
        nineRipple.setCustomRippleColor(primaryColor);
        dotRipple.setCustomRippleColor(primaryColor);
        plusMinusRipple.setCustomRippleColor(primaryColor);
        backSpaceRipple.setCustomRippleColor(primaryColor);
        fromTopRipple.setCustomRippleColor(rippleColor);
        fromBottomRipple.setCustomRippleColor(rippleColor);
        toTopRipple.setCustomRippleColor(rippleColor);
        toBottomRipple.setCustomRippleColor(rippleColor);
        topViewRipple.setCustomRippleColor(getResources().getColor(R.color.transparent));
    }

    private void refreshRipples() {
        // Replays a full-size white ripple on both currency picker areas, so that after a swap
        // both sides visibly change together.
        fromBottomRipple.startRippleWithColor(fromBottomRipple.getWidth(), fromBottomRipple.getHeight(), rippleColor);
        toBottomRipple.startRippleWithColor(toBottomRipple.getWidth(), toBottomRipple.getHeight(), rippleColor);

    }

    /**
     * Only the code is stored here; refreshCurrencies looks up the index again from the code.
     */
    void setCurrencyCode(boolean isFrom, String code, int index) {
        if (isFrom)
            fromCurrencyCode = code;
        else
            toCurrencyCode = code;
        refreshCurrencies();
    }

    private void applyColors(int statusColor, int toolBarColor) {
        // setStatusBarColor exists from API 21 on; earlier versions keep only the toolbar color
        // and title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusColor);
        }
        toolbar.setBackgroundColor(toolBarColor);
        toolbar.setTitle(getResources().getString(R.string.currency_text));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * The labels are built with wholeFormat so they match how typed digits appear; only the
     * decimal key changes, to a comma for locales that use one.
     */
    private void setDigitLabels() {
        zeroText.setText(wholeFormat.format(0));
        oneText.setText(wholeFormat.format(1));
        twoText.setText(wholeFormat.format(2));
        threeText.setText(wholeFormat.format(3));
        fourText.setText(wholeFormat.format(4));
        fiveText.setText(wholeFormat.format(5));
        sixText.setText(wholeFormat.format(6));
        sevenText.setText(wholeFormat.format(7));
        eightText.setText(wholeFormat.format(8));
        nineText.setText(wholeFormat.format(9));
        if (useCommaDecimal)
            dotText.setText(",");
    }

    @Override
    public void onClick(View v) {
        // The digit, sign, dot and delete keys all follow one pattern: processKey gets the current
        // display text, the key as displayed and as a raw token, and returns the new display text.
        // Its static currentValue is then copied into fromHiddenText, which fires amountWatcher.
        switch (v.getId()) {
            case R.id.unit_from_top_area_view_ripple_view:
                // The top area of each side opens a value dialog with that side's current text;
                // the bottom area opens the currency picker for that side.
                ConverterUtils.showValueDialog(this, darkColor, getResources().getString(R.string.currency_text), fromEditText.getText().toString());
                break;
            case R.id.unit_from_bottom_area_ripple_view:
                showCurrencyPicker(true);
                break;
            case R.id.unit_to_top_area_view_ripple_view:
                ConverterUtils.showValueDialog(this, darkColor, getResources().getString(R.string.currency_text), toEditText.getText().toString());
                break;
            case R.id.unit_to_bottom_area_ripple_view:
                showCurrencyPicker(false);
                break;
            case R.id.unit_seven_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(7), "7", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_eight_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(8), "8", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_nine_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(9), "9", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_four_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(4), "4", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_five_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(5), "5", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_six_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(6), "6", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_one_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(1), "1", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_two_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(2), "2", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_three_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(3), "3", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_plus_minus_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), "sign", "sign", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_zero_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), wholeFormat.format(0), "0", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            case R.id.unit_dot_ripple_view:
                // Only the comma path passes true as the last argument; otherwise both paths
                // update the display and the hidden text the same way.
                if (useCommaDecimal) {
                    fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), ",", ",", true));
                    fromHiddenText.setText(NumberInputHelper.currentValue);
                } else {
                    fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), ".", ".", false));
                    fromHiddenText.setText(NumberInputHelper.currentValue);
                }
                break;
            case R.id.unit_back_space_ripple_view:
                fromEditText.setText(NumberInputHelper.processKey(fromEditText.getText().toString(), "del", "del", false));
                fromHiddenText.setText(NumberInputHelper.currentValue);
                break;
            // This is the last case, so leaving out break changes nothing.
            case R.id.rv_swap:
                swapCurrencies();
        }
        // Runs after every tap, swap included, so the cursor of both fields stays at the end of
        // the text.
        fromEditText.setSelection(fromEditText.getText().length());
        toEditText.setSelection(toEditText.getText().length());
    }

    final void animateTopView() {
        // Draws a full-size white ripple on the top view, whose own ripple color is transparent,
        // and then starts a TopViewTimer with this activity.
        topViewRipple.startRippleWithColor(topViewRipple.getWidth(), topViewRipple.getHeight(), rippleColor);
        new TopViewTimer(this, 1000, 500).start();

    }

    void swapCurrencies() {
        // The codes are read through the current indices rather than the static fields. Example:
        // with USD on the left and EUR on the right, the left becomes EUR and the right USD.
        // refreshCurrencies then recomputes the indices, labels and result.
        String tempCode = currencyCodes[fromIndex];
        fromCurrencyCode = currencyCodes[toIndex];
        toCurrencyCode = tempCode;
        refreshRipples();
        refreshCurrencies();
    }

    /**
     * @return true when no stored rates exist for the source currency or they are outdated
     */
    private boolean isRateExpired() {
        boolean expired = true;
        // A missing entry for the source code counts as expired. A missing time stamp reads as 0,
        // which lies far in the past and so also expires.
        if (prefs.contains(currencyCodes[fromIndex])) {
            long time = prefs.getLong(currencyCodes[fromIndex] + "_time_stamp", 0);
            long diff = System.currentTimeMillis() - time;
            // whole hours elapsed since the rates were stored
            long diffHours = diff / (60 * 60 * 1000);
            // Integer division makes diffHours a whole number, so the rates expire from one full
            // hour on: 59 minutes gives 0 and stays fresh, while 90 minutes gives 1 and expires.
            expired = (diffHours > 0.5);
        }
        return expired;
    }

    private Double convertOrFetch(Double valueObt, Double queriedValue) {
        try {
            // The same currency on both sides returns the amount unchanged, without any stored
            // rate or fetch.
            if (fromIndex == toIndex)
                queriedValue = valueObt;
            else {
                // With expired rates and a connection, a fetch is started and queriedValue is
                // returned as passed in, which is 0.0 when called from updateConversion. Offline,
                // the result is 0.0 after the message. Fresh rates convert directly. An exception
                // also returns the value that was passed in.
                if (isRateExpired()) {
                    if (connectionHelper.isConnected()) {
                        pendingUrl = buildRateUrl(currencyCodes[fromIndex]);
                        new RateFetchTask(this).execute();
                    } else {
                        rateAvailable = false;
                        connectionHelper.showNoConnectionMessage();
                        queriedValue = 0.0;
                    }
                } else {
                    queriedValue = convertAmount(valueObt);
                }

            }
        } catch (Exception ignored) {
        }
        return queriedValue;
    }

    private double convertAmount(Double valueObt) {
        double result = 0;
        try {
            // The stored string for the source code is split on '|' and read at toIndex, so it
            // holds one rate per currency in currencyCodes order. Example: a field of 0.9 at
            // toIndex and an amount of 5 give 4.5. A list too short for toIndex ends in the catch,
            // and the result is 0.
            result = (fromIndex == toIndex) ? valueObt : ConverterUtils.toDouble(prefs.getString(currencyCodes[fromIndex], "").split("\\|")[toIndex].trim()) * valueObt;
        } catch (Exception ignored) {
        }
        return result;
    }


    private String buildRateUrl(String code) {
        String ratedCodes = "";
        // Builds one symbol per currency: the source code, the target code, then =X, joined by
        // commas with no trailing comma. For source USD and codes USD and EUR, the list is
        // USDUSD=X,USDEUR=X, and it follows the order of currencyCodes.
        for (int i = 0; i < currencyCodes.length; i++) {
            if (i != currencyCodes.length - 1) {
                ratedCodes += (code + currencyCodes[i] + "=X,");
            } else {
                ratedCodes += (code + currencyCodes[i] + "=X");
            }
        }
        // The system property currency.rates.url, the rate server's address up to the "?", points
        // the screen at another server (the stand-in of stubs/), as in currency.CurrencyActivity.
        String url = System.getProperty("currency.rates.url",
                "http://download.finance.yahoo.com/d/quotes.csv") + "?s=" + ratedCodes;
        url += "&f=l1";
        return url;
    }

    final void updateConversion() {
        Double value = 0.0;
        // The raw amount is read from the hidden text rather than the formatted display, so the
        // parse sees the value NumberInputHelper produced.
        String valueStr = fromHiddenText.getText().toString();
        value = ConverterUtils.toDouble(valueStr);
        Double queriedValue = 0.0;
        // While needsRefresh is true, a fetch may be started; otherwise only stored rates are
        // used. Both paths end in the same three-decimal display.
        queriedValue = needsRefresh ? convertOrFetch(value, queriedValue) : convertAmount(value);
        toEditText.setText(decimalFormat.format(queriedValue));
    }

    public void setupAutoComplete(CustomAutoCompleteTextView autoCompetetv, final boolean isFrom,
                                  final Dialog dialog,
                                  final String[] curCodeList, String[] nameList) {

        List<HashMap<String, String>> values = new ArrayList<>();
        HashMap<String, String> curHashMap;

        String[] from = {
                "flag", "txt"};

        // Each row maps "txt" to "name - code" and "flag" to the flag drawable id as a string. For
        // an ImageView, SimpleAdapter parses a numeric string as a resource id, and it binds
        // "flag" and "txt" to R.id.flag and R.id.txt by position. FlagAdapter.flagIds is read at
        // the same index as the code list, so their orders must match.
        for (int i = 0; i < curCodeList.length; i++) {
            curHashMap = new HashMap<>();
            curHashMap.put("txt", (nameList[i] + " - " + curCodeList[i]));
            curHashMap.put("flag", Integer.toString(FlagAdapter.flagIds[i]));
            values.add(curHashMap);
        }


        // Autocomplete adapter
        SimpleAdapter adapter =
                new SimpleAdapter(this, values, R.layout.form_autocomplete_layout, from,
                        new int[]{R.id.flag, R.id.txt});

        autoCompetetv.setOnItemClickListener(new AutoCompleteClickListener(this, curCodeList, isFrom, dialog));
        autoCompetetv.setAdapter(adapter);
    }

    public void showCurrencyPicker(final boolean isFrom) {
        // A new dialog is built on each call. The names come from currency_array here, not from
        // the English array used for the screen labels.
        final String[] curNameList = getResources().getStringArray(R.array.currency_array);
        final String[] curCodeList = getResources().getStringArray(R.array.currency_codes_array);
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_currency_list, null);
        CustomAutoCompleteTextView autoCompetetv = (CustomAutoCompleteTextView) dialogView.findViewById(
                R.id.common_currency_list_auto_complete_edit_text);
        TextViewMedium titleText = (TextViewMedium) dialogView.findViewById(R.id.dialog_expand_title_text_view);
        ListView dialogListView = (ListView) dialogView.findViewById(R.id.common_currency_list_list_view);
        RippleView cancelRipple = (RippleView) dialogView.findViewById(R.id.dialog_expand_cancel_view);
        titleText.setText(getResources().getString(R.string.select_currency));
        setupAutoComplete(autoCompetetv, isFrom, dialog, curCodeList, curNameList);
        dialogListView.setAdapter(new FlagAdapter(this));
        // The search field and the list both get listeners holding isFrom, the code list and this
        // dialog, so a choice can be applied to the side that opened the picker.
        dialogListView.setOnItemClickListener(new CurrencyListClickListener(this, isFrom, curCodeList, dialog));
        cancelRipple.setOnClickListener(new DialogCancelListener(this, dialog));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The layout is set up before setContentView and show, and the window background is
        // transparent, so only the inflated view's own drawing shows.
        ConverterUtils.setupDialogLayout(dialog, dialogView);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    public void refreshCurrencies() {
        // indexOf returns -1 for a code that is absent from currency_codes_array, and the array
        // reads below would then throw, so both static codes must be listed there.
        fromIndex = Arrays.asList(currencyCodes).indexOf(fromCurrencyCode);
        toIndex = Arrays.asList(currencyCodes).indexOf(toCurrencyCode);
        fromNameText.setText(currencyNames[fromIndex]);
        toNameText.setText(currencyNames[toIndex]);
        fromCodeText.setText(currencyAbbrs[fromIndex] + " - " + currencyCodes[fromIndex]);
        toCodeText.setText(currencyAbbrs[toIndex] + " - " + currencyCodes[toIndex]);
        fromFlagImage.setImageResource(flagResources[fromIndex]);
        toFlagImage.setImageResource(flagResources[toIndex]);
        // needsRefresh is set before updateConversion because that call reads it to choose between
        // fetching and converting.
        needsRefresh = isRateExpired();
        updateConversion();
    }

    protected void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = CurrencyActivity.this.getCurrentFocus();
        // Does nothing when no view has focus, since there is then no window token to pass.
        if (currentFocus != null) {
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    0);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_units; returning true makes the menu appear.
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow closes this screen. The rate item tries to open a store page. Both cases
        // still fall through to the superclass call.
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.action_rate) {
            // Without an app store nothing can show the page, and the tap does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.converter")));
            } catch (ActivityNotFoundException e) {
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
