/*
 * Runs a currency converter screen: an on-screen keypad builds an amount in the upper field, and
 * the lower field shows that amount converted between two chosen currencies. Each key press or
 * calculator result is written into a hidden text view, and that view's watcher calls
 * updateConversion. updateConversion converts with rates cached in shared preferences; when those
 * are stale or missing it starts a background download of a fresh rate row, and when offline it
 * falls back to built-in rates. The chosen codes live in two static fields, which
 * refreshCurrencies saves and resolves to indexes into parallel arrays that also pick names,
 * abbreviations and flags. onCreate must bind views, load decimals and extras, set up state and
 * only then refresh the currencies, because each step reads what the step before set up.
 */
package com.belrevia.unitconverter.currency;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarex.apptools.utils.ConnectionChecker;
import com.torlarex.apptools.utils.ShareHelper;
import com.torlarex.apptools.keypad.CalcDisplay;
import com.torlarex.apptools.inputtext.EditTextLight;
import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.ads.AdHelper;
import com.belrevia.unitconverter.utils.NumberParser;
import com.belrevia.unitconverter.calculator.CalculatorActivity;
import com.belrevia.unitconverter.search.SearchUnitsActivity;
import com.belrevia.unitconverter.settings.UnitConverterSettingsActivity;
import com.belrevia.unitconverter.units.PrecisionFormatter;
import com.belrevia.unitconverter.units.UnitLauncher;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Serves as the single click listener for every keypad key, both value fields and both currency
 * pickers, and onClick dispatches on the view id.
 */
public class CurrencyActivity extends AppCompatActivity implements View.OnClickListener, CurrencyCallback{

    Toolbar toolbar;
    /**
     * Both fields get input type TYPE_NULL in initState, so fromEdit changes only through the
     * keypad or a calculator result, and toEdit only through conversion results.
     */
    EditTextLight fromEdit, toEdit;
    RippleView rvFromEdit, rvToEdit, rvFromUnit, rvToUnit;
    TextViewRegular fromCurrencyName, toCurrencyName;
    TextViewRegular fromCurrencyCode, toCurrencyCode;
    /**
     * The converter reads this text, not fromEdit. A calculator result of 1.23456 is shown in
     * fromEdit as 1.235 with three decimals, while this view keeps 1.23456 for the conversion.
     */
    TextViewRegular fromValueHidden; //Contains full precision values for computation
    /**
     * Set from CalcDisplay in initState. When it is true, the dot key is labelled ',' and types
     * ',' instead of '.'.
     */
    boolean usesCommaDecimal = false;
    /**
     * Formats whole numbers with the default locale's symbols. It supplies the key labels and the
     * digits handed to the keypad logic.
     */
    DecimalFormat format0 = new DecimalFormat("0");
    /**
     * Pattern for the converted amount. loadDecimalPlaces replaces it with the saved
     * decimal-places setting, and it is replaced again when the settings screen returns.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    TextViewMedium zeroText,oneText,twoText,threeText,fourText,
            fiveText,sixText,sevenText,eightText,nineText,dotText;
    RippleView rvZero,rvOne,rvTwo,rvThree,rvFour,rvFive,rvSix,rvSeven,rvEight,rvNine,rvDot;
    RippleView rvPlusMinus,rvBackSpace,rvSwap;
    FloatingActionButton calculatorFab;
    ConnectionChecker connectionChecker;
    LinearLayout unitLayout;
    /**
     * True while the cached rate row for the from currency is missing or at least an hour old.
     * updateConversion uses it to choose between convert, which may fetch, and convertCached.
     * refreshCurrencies recomputes it, and a fetch that leaves a cached row clears it.
     */
    boolean rateIsStale = true;
    /**
     * Built on the UI thread just before RateFetchTask starts, and read by that task on its
     * background thread.
     */
    String rateUrl = "";
    /**
     * Positions of fromCurrency and toCurrency in currencyCodes, set in refreshCurrencies. They
     * index every parallel array and pick the field of a rate row.
     */
    int fromIndex = 0, toIndex = 1;
    long lastUpdate = 0;
    /**
     * Static, so every instance of the screen shares them. initState overwrites both from
     * selectionPrefs, and setCurrency and swapCurrencies change them before calling
     * refreshCurrencies.
     */
    public static String fromCurrency = "USD";
    public static String toCurrency   = "EUR";
    /**
     * For each from-currency code, rateCache holds a '|'-joined row of rates plus a long stored
     * under the code followed by '_time_stamp'. selectionPrefs keeps the two chosen codes, and
     * decimalPrefs keeps the decimal-places setting.
     */
    SharedPreferences rateCache, selectionPrefs, decimalPrefs; //SharedPrefs file
    /**
     * All three arrays are read with one shared index: entry i of each, and of flagResIds,
     * describes the same currency.
     */
    String[] currencyNames, currencyCodes, currencyAbbrs; //Arrays
    ImageView fromFlag, toFlag;
    TextViewLight exchangeRateText;
    /**
     * Extras of the launching intent, forwarded unchanged to the calculator, search and currency
     * selection screens.
     */
    Bundle intentExtras;

    //Listener to look for changes in TextView
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs on every change to fromValueHidden, so a key press, a reset or a calculator
            // result reconverts with no further call.
            updateConversion();
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_currency);
        // Views are bound first because every later step writes to them.
        bindViews();
        // Loaded before refreshCurrencies, whose conversion formats with decimalFormat.
        loadDecimalPlaces();

        // Colours the toolbar and sets its title from the extras; initState then installs that
        // toolbar through setupToolbar.
        loadIntentExtras();
        // Loads the resource arrays and saved codes that refreshCurrencies needs, and puts the
        // starting value in place before the watcher is attached.
        initState();
        // The first conversion happens here, once the arrays, saved codes and preferences are
        // ready.
        refreshCurrencies();
        setClickListeners();
        showFullScreenAd();

    }

    /**
     * Runs only when AdHelper.shouldShowInterstitial allows it. It shows a spinner that cannot be
     * cancelled for two seconds, then dismisses it and asks AdHelper to load an interstitial with
     * the application context.
     */
    private void showFullScreenAd() {

        if (AdHelper.shouldShowInterstitial()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();

            // Counts 2000 ms in ticks of 1000 ms; only onFinish does any work.
            new CountDownTimer(2000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    AdHelper.loadInterstitial(getApplicationContext());
                }
            }.start();
        }

    }

    /**
     * Looks up each widget by id. The casts require layout form_currency to declare these widget
     * types.
     */
    private void bindViews(){
        //Toolbar and tools
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        //Edit texts
        fromEdit = (EditTextLight)findViewById(R.id.et_from);
        toEdit = (EditTextLight)findViewById(R.id.et_to);
        rvFromEdit = (RippleView)findViewById(R.id.rv_from_edit_text);
        rvToEdit = (RippleView)findViewById(R.id.rv_to_edit_text);

        rvFromUnit = (RippleView)findViewById(R.id.rv_from_unit);
        rvToUnit = (RippleView)findViewById(R.id.rv_to_unit);
        fromCurrencyName = (TextViewRegular)findViewById(R.id.tv_from_currency_name);
        toCurrencyName = (TextViewRegular)findViewById(R.id.tv_to_currency_name);
        fromCurrencyCode = (TextViewRegular)findViewById(R.id.tv_from_currency_code);
        toCurrencyCode = (TextViewRegular)findViewById(R.id.tv_to_currency_code);
        fromValueHidden = (TextViewRegular)findViewById(R.id.tv_from_value_hidden);


        //Text
        zeroText = (TextViewMedium) findViewById(R.id.tv_zero);
        oneText = (TextViewMedium) findViewById(R.id.tv_one);
        twoText = (TextViewMedium) findViewById(R.id.tv_two);
        threeText = (TextViewMedium) findViewById(R.id.tv_three);
        fourText = (TextViewMedium) findViewById(R.id.tv_four);
        fiveText = (TextViewMedium) findViewById(R.id.tv_five);
        sixText = (TextViewMedium) findViewById(R.id.tv_six);
        sevenText = (TextViewMedium) findViewById(R.id.tv_seven);
        eightText = (TextViewMedium) findViewById(R.id.tv_eight);
        nineText = (TextViewMedium) findViewById(R.id.tv_nine);
        dotText = (TextViewMedium) findViewById(R.id.tv_dot);

        rvZero = (RippleView) findViewById(R.id.rv_zero);
        rvOne  = (RippleView) findViewById(R.id.rv_one);
        rvTwo = (RippleView) findViewById(R.id.rv_two);
        rvThree = (RippleView) findViewById(R.id.rv_three);
        rvFour = (RippleView) findViewById(R.id.rv_four);
        rvFive = (RippleView) findViewById(R.id.rv_five);
        rvSix = (RippleView) findViewById(R.id.rv_six);
        rvSeven = (RippleView) findViewById(R.id.rv_seven);
        rvEight = (RippleView) findViewById(R.id.rv_eight);
        rvNine = (RippleView) findViewById(R.id.rv_nine);
        rvDot = (RippleView) findViewById(R.id.rv_dot);
        rvPlusMinus = (RippleView) findViewById(R.id.rv_plus_minus);
        rvBackSpace = (RippleView) findViewById(R.id.rv_back_space);
        rvSwap      = (RippleView) findViewById(R.id.rv_swap);

        calculatorFab = (FloatingActionButton)findViewById(R.id.fab_calculator);
        unitLayout = (LinearLayout)findViewById(R.id.ll_unit);
        fromFlag = (ImageView)findViewById(R.id.iv_from_flag);
        toFlag = (ImageView)findViewById(R.id.iv_to_flag);
        exchangeRateText = (TextViewLight)findViewById(R.id.tv_exchange_rate_time);
    }

    /**
     * All eighteen views registered here dispatch through this activity's onClick.
     */
    private void setClickListeners(){
        rvOne.setOnClickListener(this);
        rvTwo.setOnClickListener(this);
        rvThree.setOnClickListener(this);
        rvFour.setOnClickListener(this);
        rvFive.setOnClickListener(this);
        rvSix.setOnClickListener(this);
        rvSeven.setOnClickListener(this);
        rvEight.setOnClickListener(this);
        rvNine.setOnClickListener(this);
        rvZero.setOnClickListener(this);
        rvPlusMinus.setOnClickListener(this);
        rvBackSpace.setOnClickListener(this);
        rvSwap.setOnClickListener(this);
        rvFromEdit.setOnClickListener(this);
        rvToEdit.setOnClickListener(this);
        rvFromUnit.setOnClickListener(this);
        rvToUnit.setOnClickListener(this);
        rvDot.setOnClickListener(this);

        // A long press on swap only explains the button in a short snackbar anchored to the unit
        // panel.
        rvSwap.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Snackbar.make(unitLayout, getResources().getString(R.string.swap_text),
                        Snackbar.LENGTH_SHORT).show();
                // Returning true consumes the long press, so the hint does not swap the currencies
                // when the finger lifts.
                return true;
            }
        });

        // A long press on backspace resets the amount to 0 in the field, in CalcDisplay's shared
        // value and in the hidden view, which reconverts.
        rvBackSpace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                fromEdit.setText(format0.format(0));
                CalcDisplay.value = "0";
                fromValueHidden.setText(CalcDisplay.value);
                // Returning false leaves the long press unconsumed, so the ordinary click, a 'del'
                // on the reset value, can still run when the finger lifts.
                return false;
            }
        });

        //Calculator FAB
        calculatorFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i  = new Intent();
                i.setClass(CurrencyActivity.this,CalculatorActivity.class);
                i.putExtras(intentExtras);
                // Request code 1. onActivityResult reads the 'calculator_result' extra from the
                // returned data.
                startActivityForResult(i, 1);
            }
        });
    }

    private void loadDecimalPlaces(){
        //Load decimal places if saved from settings
        decimalPrefs = getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE);
        // Falls back to 3 places when nothing is saved, matching the starting '0.000' pattern.
        decimalFormat = PrecisionFormatter.formatWithDecimals(decimalPrefs.getInt("decimal_places_value", 3));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are 1 for the calculator, 2 and 3 for currency selection on the from and
        // to side, 10 for unit search and 11 for settings. Any other code is ignored.
        switch (requestCode){
            case 1:
                if (resultCode == RESULT_OK) {
                    hideKeyboard();
                    // The calculator's string goes unrounded into fromValueHidden for the
                    // conversion, and rounded with decimalFormat into fromEdit. The hidden view's
                    // watcher then reconverts.
                    String value = data.getStringExtra("calculator_result");
                    double currencyValue = NumberParser.parse(value);
                    fromEdit.setText(decimalFormat.format(currencyValue));
                    fromValueHidden.setText(value);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The returned from_flag decides which side changes. Its defaults, true here
                    // and false for code 3, matter only when the extra is absent.
                    boolean isFromFlag = data.getBooleanExtra("from_flag",true);
                    String currencyCode = data.getStringExtra("currency_code_value");
                    setCurrency(isFromFlag,currencyCode);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    boolean isFromFlag = data.getBooleanExtra("from_flag",false);
                    String currencyCode = data.getStringExtra("currency_code_value");
                    setCurrency(isFromFlag,currencyCode);
                }
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    int unitCategory = data.getIntExtra("searched_unit_category",0);
                    int spinnerIndex = data.getIntExtra("searched_unit_position",0);
                    // Opens the unit screen picked in the search with the application context,
                    // then finishes this screen.
                    UnitLauncher.startUnitActivity(getApplicationContext(),unitCategory,spinnerIndex,true);
                    finish();
                }
                break;
            case 11:
                if(resultCode == RESULT_OK){
                    // Rereads the same preference as loadDecimalPlaces and reconverts at once, so
                    // the new precision shows without further input.
                    decimalFormat = PrecisionFormatter.formatWithDecimals(decimalPrefs.getInt("decimal_places_value", 3));
                    updateConversion();
                }
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        // Home finishes the screen but does not return early, so the item still reaches the
        // superclass below.
        if(id == android.R.id.home){
            finish();
        }

        if (id == R.id.action_settings) {
            Intent i = new Intent();
            i.setClass(CurrencyActivity.this,UnitConverterSettingsActivity.class);
            startActivityForResult(i, 11);
        }

        if (id == R.id.action_search) {
            Intent i = new Intent();
            i.setClass(CurrencyActivity.this,SearchUnitsActivity.class);
            i.putExtras(intentExtras);
            // The search screen gets the same extras as this screen and answers with request code
            // 10.
            startActivityForResult(i, 10);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The launching intent must carry extras; getExtras returns null otherwise, and the next line
     * then throws.
     */
    private void loadIntentExtras(){
        intentExtras = getIntent().getExtras();
        toolbar.setBackgroundColor(intentExtras.getInt("tool_bar_color"));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(intentExtras.getInt("status_color"));
        toolbar.setTitle(intentExtras.getString("toolbar_title"));
        // The unit panel takes the same colour as the toolbar.
        unitLayout.setBackgroundColor(intentExtras.getInt("tool_bar_color"));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 'fab_color' is a colour resource id resolved into a state list, whereas the other
            // colours are used directly as colour values. API 23 and above passes the theme; older
            // versions use the overload without a theme.
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(intentExtras.getInt("fab_color"),getTheme()));
        }
        else
            calculatorFab.setBackgroundTintList(getResources().getColorStateList(intentExtras.getInt("fab_color")));
    }

    private void setupToolbar(){
        // Makes the toolbar, already titled by loadIntentExtras, the action bar, with a back arrow
        // in the home slot and white title text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void initState(){

        // Read once here. setDigitLabels and the dot key both depend on it.
        usesCommaDecimal = CalcDisplay.usesCommaDecimal();
        connectionChecker = new ConnectionChecker(this);
        //File holding cached conversion rates
        rateCache  = getSharedPreferences("simpleUnitCurrencyConverterValueDetails", Context.MODE_PRIVATE);
        selectionPrefs = getSharedPreferences("unitConverterSelectCurrencyFileName", Context.MODE_PRIVATE);
        currencyNames   = getResources().getStringArray(R.array.currency_array_english);
        currencyCodes   = getResources().getStringArray(R.array.currency_codes_array);
        currencyAbbrs   = getResources().getStringArray(R.array.currency_array_abbr);
        // TYPE_NULL keeps the soft keyboard away from both fields, so input comes only from the
        // on-screen keys.
        fromEdit.setInputType(InputType.TYPE_NULL);
        toEdit.setInputType(InputType.TYPE_NULL);
        // Starts at 1: the field shows it in locale digits, while CalcDisplay's shared value and
        // the hidden view hold the string '1'.
        fromEdit.setText(format0.format(1));
        CalcDisplay.value = "1";
        fromValueHidden.setText(CalcDisplay.value);
        // The watcher is attached after the text is set, so this starting value does not trigger a
        // conversion before refreshCurrencies has set the indexes.
        fromValueHidden.addTextChangedListener(this.textWatcher);
        setupToolbar();
        setDigitLabels();
        //Retrieve from and to currency codes
        fromCurrency = selectionPrefs.getString("from_currency_code","USD");
        // Defaults to converting USD to EUR when nothing has been saved yet.
        toCurrency   = selectionPrefs.getString("to_currency_code","EUR");

    }

    /**
     * Labels the ten digit keys with locale-formatted digits. The dot key keeps its layout label
     * unless the locale uses a comma.
     */
    private void setDigitLabels(){
        zeroText.setText(format0.format(0));
        oneText.setText(format0.format(1));
        twoText.setText(format0.format(2));
        threeText.setText(format0.format(3));
        fourText.setText(format0.format(4));
        fiveText.setText(format0.format(5));
        sixText.setText(format0.format(6));
        sevenText.setText(format0.format(7));
        eightText.setText(format0.format(8));
        nineText.setText(format0.format(9));
        if(usesCommaDecimal){
            dotText.setText(",");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rv_zero:
                // Each digit key passes the shown text, the localized digit and the plain digit to
                // CalcDisplay.appendInput and shows what it returns. It then copies
                // CalcDisplay.value into the hidden view, whose watcher reconverts.
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(0),"0",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_one:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(1),"1",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_two:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(2),"2",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_three:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(3),"3",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_dot:
                if(usesCommaDecimal){
                    // Comma locales pass ',' with true as the last argument; every other key
                    // passes false.
                    fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),",",",",true));
                    fromValueHidden.setText(CalcDisplay.value);
                }else{
                    fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),".",".",false));
                    fromValueHidden.setText(CalcDisplay.value);
                }
                break;
            case R.id.rv_four:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(4),"4",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_five:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(5),"5",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_six:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(6),"6",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_seven:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(7),"7",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_eight:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(8),"8",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_nine:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),format0.format(9),"9",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_back_space:
                // 'del' and 'sign' are command strings for appendInput, not characters to append.
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),"del","del",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_plus_minus:
                fromEdit.setText(CalcDisplay.appendInput(fromEdit.getText().toString(),"sign","sign",false));
                fromValueHidden.setText(CalcDisplay.value);
                break;
            case R.id.rv_swap:
                swapCurrencies();
                break;
            // Tapping either value field shares its text after 300 ms through ShareHelper, with
            // the toolbar title and a go-back label.
            case R.id.rv_from_edit_text:
                new CountDownTimer(300,150) {
                    @Override
                    public void onTick(long l) {}

                    @Override
                    public void onFinish() {
                        ShareHelper.shareText(CurrencyActivity.this,toolbar.getTitle().toString(),fromEdit.getText().toString(),
                                getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            case R.id.rv_to_edit_text:
                new CountDownTimer(300,150) {
                    @Override
                    public void onTick(long l) {}

                    @Override
                    public void onFinish() {
                        ShareHelper.shareText(CurrencyActivity.this,toolbar.getTitle().toString(),toEdit.getText().toString(),
                                getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            // Opens the selection screen after 300 ms with request code 2 and is_from_flag true.
            // The to side below uses code 3 and false.
            case R.id.rv_from_unit:
                new CountDownTimer(300,150) {
                    @Override
                    public void onTick(long l) {}

                    @Override
                    public void onFinish() {
                        Intent i = new Intent();
                        i.setClass(CurrencyActivity.this,CurrencySelectActivity.class);
                        i.putExtras(intentExtras);
                        i.putExtra("is_from_flag",true);
                        startActivityForResult(i, 2);
                    }
                }.start();
                break;
            case R.id.rv_to_unit:
                new CountDownTimer(300,150) {
                    @Override
                    public void onTick(long l) {}

                    @Override
                    public void onFinish() {
                        Intent i = new Intent();
                        i.setClass(CurrencyActivity.this,CurrencySelectActivity.class);
                        i.putExtras(intentExtras);
                        i.putExtra("is_from_flag",false);
                        startActivityForResult(i, 3);
                    }
                }.start();
                break;
        }
        // Runs after every click, including the delayed cases, so both cursors sit at the end of
        // their text.
        fromEdit.setSelection(fromEdit.getText().length());
        toEdit.setSelection(toEdit.getText().length());
    }

    //Save the selection and update the currency views
    public void refreshCurrencies() {

        //Save current currency selection
        SharedPreferences.Editor editor = selectionPrefs.edit();
        // apply saves asynchronously. initState reads these two keys back on the next launch.
        editor.putString("from_currency_code", this.fromCurrency);
        editor.putString("to_currency_code",this.toCurrency);
        editor.apply();

        //Get the current currencies' index -- in respect to the array
        fromIndex = Arrays.asList(currencyCodes).indexOf(this.fromCurrency);
        // Both codes must be in currencyCodes: indexOf returns -1 for an unknown code, and the
        // array reads below would then throw.
        toIndex = Arrays.asList(currencyCodes).indexOf(this.toCurrency);

        //Set view contents
        fromCurrencyName.setText(currencyNames[fromIndex]);
        toCurrencyName.setText(currencyNames[toIndex]);
        // Shown as the abbreviation, ' - ', then the code.
        fromCurrencyCode.setText(currencyAbbrs[fromIndex] + " - " + currencyCodes[fromIndex]);
        toCurrencyCode.setText(currencyAbbrs[toIndex] + " - " + currencyCodes[toIndex]);

        // flagResIds is ordered like currencyCodes, so the same index picks the flag.
        fromFlag.setImageResource(flagResIds[fromIndex]);
        toFlag.setImageResource(flagResIds[toIndex]);

        // Staleness is judged again for the current from currency, so picking a new from side can
        // lead to a fetch in the conversion below.
        rateIsStale = isRateStale();

        //Update the conversion fields
        updateConversion();
    }

    private void swapCurrencies(){
        // Reads the codes through the indexes from the last refresh. The refresh below then saves
        // the swapped pair and reconverts.
        String tempCurrency = currencyCodes[fromIndex];
        fromCurrency = currencyCodes[toIndex];
        toCurrency = tempCurrency;
        refreshCurrencies();
    }

    //Triggered on return from CurrencySelectActivity
    private void setCurrency(boolean isFromTrue , String currencyCode){
        // Assigns through the class because both fields are static.
        if (isFromTrue){
            CurrencyActivity.fromCurrency = currencyCode;
        }else{
            CurrencyActivity.toCurrency = currencyCode;
        }
        refreshCurrencies();
    }

    //Check if cached rates for the from currency are missing or outdated
    private boolean isRateStale(){
        // Stays stale unless the cache has a row for the from currency.
        boolean stale = true;

        if (rateCache.contains(currencyCodes[fromIndex])){
            long timestamp = rateCache.getLong(currencyCodes[fromIndex] + "_time_stamp",0);

            // The elapsed hours are a long quotient, so this is a whole number and exceeds 0.5
            // only from one full hour on. 40 minutes gives 2400000 / 3600000 = 0, so the rate is
            // fresh; 90 minutes gives 1, so it is stale. A missing timestamp reads as 0 and so
            // counts as stale.
            if (( (System.currentTimeMillis() - timestamp)/(60*60*1000) ) > 0.5)
                stale = true;
            else
                stale = false;
        }

        return stale;
    }

    private void updateConversion(){
        // Parses the full-precision hidden value rather than the shown text.
        Double from = NumberParser.parse(fromValueHidden.getText().toString());
        Double to = 0.0;

        // With stale rates, convert may start a fetch and return 0.0, so the field shows zero in
        // the current pattern until RateFetchTask writes the result.
        if (rateIsStale)
            to = convert(from,to);
        else
            to = convertCached(from);

        // decimalFormat follows the decimal places set in settings, 3 by default.
        toEdit.setText(decimalFormat.format(to));
    }

    //Converts with fresh, cached or built-in rates, fetching new rates when needed
    private Double convert(Double fromValue, Double toValue){

        // Any exception in here is swallowed, and the incoming toValue, 0.0 from updateConversion,
        // is returned.
        try {
            //If same units
            if (fromIndex == toIndex) {
                // When both sides are the same currency, the amount passes through and no rates
                // are needed.
                toValue = fromValue;
                //else if not updated in stipulated interval
            } else if (isRateStale()) {
                //And is connected to net
                if (connectionChecker.isConnected()) {
                    //Show progress dialog and fetch the rates
                    rateUrl = buildRateUrl(currencyCodes[fromIndex]);
                    // Starts the asynchronous fetch. toValue is left unchanged, and the task fills
                    // the to field once it is done.
                    new RateFetchTask().execute();

                    //Else If not connected to net and not updated
                } else {
                    //If cached list has key then convert using that result
                    if (rateCache.contains(currencyCodes[fromIndex])) {
                        // Offline, an old cached row is still preferred over the built-in table.
                        toValue = convertCached(fromValue);

                        //Else not present and net is absent
                    } else {
                        //Then convert with the built-in rates
                        toValue = convertBuiltIn(fromValue);
                    }
                }

                //Updated within stipulated interval
            } else {
                //Convert using cached value
                toValue = convertCached(fromValue);
            }
        }catch (Exception e){}

        return toValue;
    }

    //Convert using the built-in default rates
    private double convertBuiltIn(Double fromValue){
        // Gives 0.0 unless a conversion succeeds.
        double result = 0.0;

        try {
            if (fromIndex == toIndex) {
                result = fromValue;
            } else {
                String rate = "";
                // DEFAULT_RATES is indexed like currencyCodes. The from currency's row, split on
                // '|', gives at the to index the rate to multiply by. A field of 0.9 with an
                // amount of 2 gives 1.8.
                String row = DEFAULT_RATES[fromIndex];
                rate = row.split("\\|")[toIndex].trim();
                result = NumberParser.parse(rate) * fromValue;
                // Built-in rates are labelled with DEFAULT_RATES_TIMESTAMP rather than a fetch
                // time.
                String readableDate = formatTimestamp(DEFAULT_RATES_TIMESTAMP);
                exchangeRateText.setText(getResources().getString(R.string.exchange_rate_text) + " : " + rate
                        + " on " + readableDate);
            }
        }catch (Exception e){
            // Any failure, such as a row with fewer than toIndex + 1 fields, gives 0.
            result = 0.0;
        }

        return result;
    }

    private double convertCached(Double fromValue){
        double result = 0.0;

        try {
            if (fromIndex == toIndex) {
                result = fromValue;
            } else {
                String rate = "";
                // Uses the same row format as the built-in table, saved per from code by
                // RateFetchTask. A missing row reads as '', which splits into one empty field, so
                // any toIndex above 0 throws and the catch gives 0.
                String row = rateCache.getString(currencyCodes[fromIndex], "");
                rate = row.split("\\|")[toIndex].trim();
                result = NumberParser.parse(rate) * fromValue;
                // A missing timestamp falls back to the current time for the label.
                long timestamp = rateCache.getLong(currencyCodes[fromIndex] +
                        "_time_stamp", System.currentTimeMillis());
                String readableDate = formatTimestamp(timestamp);
                exchangeRateText.setText(getResources().getString(R.string.exchange_rate_text) + " : " + rate
                        + " on " + readableDate);
            }
        }catch (Exception e){
            result = 0.0;
        }

        return result;
    }

    private String buildRateUrl(String fromCurrency){
        String convUrl = "";
        // The system property currency.rates.url, the rate server's address up to the "?", points
        // the screen at another server (the stand-in of stubs/); without it the default one is used.
        String urlPrefix = System.getProperty("currency.rates.url",
                "http://download.finance.yahoo.com/d/quotes.csv") + "?s=";
        // Adds one symbol per currency, made of the from code, the target code and '=X', with
        // commas between symbols and none after the last. From USD with codes AFN and ALL the
        // query is 's=USDAFN=X,USDALL=X'. The symbols follow currencyCodes order, which is what
        // lets a saved row be read by index.
        for (int i = 0; i < currencyCodes.length; i++){
            if(i != currencyCodes.length-1)
                convUrl += fromCurrency + currencyCodes[i] + "=X,";
            else
                convUrl += fromCurrency + currencyCodes[i] + "=X";
        }

        convUrl = urlPrefix + convUrl;
        // Appends the field-selection parameter after the symbol list.
        convUrl += "&f=l1";
        return convUrl;
    }

    //Fetches the rates for the from currency while showing a progress dialog
    private class RateFetchTask extends AsyncTask<Void,Void,String> {

        /**
         * Created in onPreExecute and dismissed in onRatesFetched, both on the UI thread.
         */
        ProgressDialog progressDialog;

        /**
         * Runs on the background thread. It reads the response at rateUrl line by line, joins the
         * trimmed lines with '|' into one row, and saves that row with the current time under the
         * from code.
         */
        protected String fetchRates(Void... params){
            String csvRates = "";
            try{
                URL url = new URL(rateUrl);
                InputStream input = url.openStream();
                InputStreamReader reader = new InputStreamReader(input);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String line = "";
                while((line = bufferedReader.readLine()) != null){
                    // Each line becomes one field, so a field matches its currency's index only
                    // when the response gives one line per symbol, in query order.
                    csvRates += line.trim() + "|";
                }
                bufferedReader.close();
                // Drops the trailing '|'. If no line was read the string is empty and substring
                // throws, so the catch skips the save and an empty row is returned.
                csvRates = csvRates.substring(0, csvRates.length() - 1);
                if (csvRates == null) csvRates = "";

                //Save result to the rate cache
                SharedPreferences.Editor editor = rateCache.edit();
                editor.putString(currencyCodes[fromIndex], csvRates);
                editor.putLong(currencyCodes[fromIndex] +
                        "_time_stamp", System.currentTimeMillis());
                // commit writes synchronously, so the row is stored before onPostExecute reads the
                // cache.
                editor.commit();

                // Holds the result back 1.25 s after saving, which keeps the progress dialog up
                // that much longer.
                Thread.sleep(1250);
            }catch(Exception e){
                // Network and read failures are only logged. The task still finishes, and
                // onRatesFetched decides from whatever the cache holds.
                e.printStackTrace();
            }

            return csvRates;
        }

        @Override
        protected String doInBackground(Void[] params) {
            return fetchRates(params);
        }

        @Override
        protected void onPreExecute(){
            // Built so it cannot be cancelled, so the screen waits until the fetch ends.
            progressDialog = new ProgressDialog(CurrencyActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_dialog_anim));
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.loading_message));
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result){
            onRatesFetched(result);
        }

        /**
         * Runs on the UI thread after the fetch. It ignores the returned string and reconverts
         * from the cache or the built-in table instead.
         */
        protected void onRatesFetched(String result){
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
                // Uses a fixed three-decimal pattern here, independent of decimalFormat.
                DecimalFormat f = new DecimalFormat("0.000");
                // Reads the amount as it stands now, so key presses made during the fetch are
                // included.
                Double from = NumberParser.parse(fromValueHidden.getText().toString());
                Double to = 0.0;
                // A failed fetch saves no row. Without one the built-in rates are shown, as offline.
                boolean hasRow = rateCache.contains(currencyCodes[fromIndex]);
                to = hasRow ? convertCached(from) : convertBuiltIn(from);
                toEdit.setText(f.format(to));
                // With a row the rates count as fresh, so later keypad input converts straight from
                // the cache until refreshCurrencies checks the timestamp again. Without one they
                // stay stale, and the next input fetches again.
                rateIsStale = !hasRow;
            }catch (Exception e){
                // Any failure here, including in dismiss, leaves '0' in the to field.
                toEdit.setText("0");
            }
        }
    }

    //Hide the soft keyboard
    protected void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentView = getCurrentFocus();
        // Does nothing when no view has focus, since there is no window token to pass.
        if(currentView != null)
            inputManager.hideSoftInputFromWindow(currentView.getWindowToken(),0);
    }

    /**
     * Formats the milliseconds in the default locale and time zone as day, full month name, year,
     * and 12-hour time with seconds and an AM/PM marker.
     */
    private String formatTimestamp(long timestamp){
        SimpleDateFormat simpleDateFormat;
        // A new formatter is built on each call, as SimpleDateFormat keeps mutable state.
        simpleDateFormat = new SimpleDateFormat("dd-MMMM-yyyy hh:mm:ss a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timestamp);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Flag drawables in currencyCodes order, read by refreshCurrencies with fromIndex and toIndex.
     * Some entries repeat the same drawable, so the index, not the image, identifies the currency.
     */
    public final static int[] flagResIds = new int[]{
            R.drawable.ic_flag_afn,R.drawable.ic_flag_all,R.drawable.ic_flag_dzd,
            R.drawable.ic_flag_aoa,R.drawable.ic_flag_xcd,R.drawable.ic_flag_ars,
            R.drawable.ic_flag_amd,R.drawable.ic_flag_awg,R.drawable.ic_flag_aud,
            R.drawable.ic_flag_eur,R.drawable.ic_flag_azn,R.drawable.ic_flag_bsd,
            R.drawable.ic_flag_bhd,R.drawable.ic_flag_bdt,R.drawable.ic_flag_bbd,
            R.drawable.ic_flag_byr,R.drawable.ic_flag_bzd,R.drawable.ic_flag_xof,
            R.drawable.ic_flag_bmd,R.drawable.ic_flag_btn,R.drawable.ic_flag_bob,
            R.drawable.ic_flag_bam,R.drawable.ic_flag_bwp,R.drawable.ic_flag_brl,
            R.drawable.ic_flag_bnd,R.drawable.ic_flag_bgn,R.drawable.ic_flag_bif,
            R.drawable.ic_flag_khr,R.drawable.ic_flag_xaf,R.drawable.ic_flag_cad,
            R.drawable.ic_flag_cve,R.drawable.ic_flag_kyd,R.drawable.ic_flag_clf,
            R.drawable.ic_flag_clf,R.drawable.ic_flag_cnh,R.drawable.ic_flag_cnh,
            R.drawable.ic_flag_cop,R.drawable.ic_flag_kmf,R.drawable.ic_flag_cdf,
            R.drawable.ic_flag_crc,R.drawable.ic_flag_hrk,R.drawable.ic_flag_cup,
            R.drawable.ic_flag_czk,R.drawable.ic_flag_dkk,R.drawable.ic_flag_djf,
            R.drawable.ic_flag_dop,R.drawable.ic_flag_egp,R.drawable.ic_flag_svc,
            R.drawable.ic_flag_ern,R.drawable.ic_flag_etb,R.drawable.ic_flag_fkp,
            R.drawable.ic_flag_fjd,R.drawable.ic_flag_xpf,R.drawable.ic_flag_gmd,
            R.drawable.ic_flag_gel,R.drawable.ic_flag_ghs,R.drawable.ic_flag_gip,
            R.drawable.ic_flag_gtq,R.drawable.ic_flag_gnf,R.drawable.ic_flag_gyd,
            R.drawable.ic_flag_htg,R.drawable.ic_flag_hnl,R.drawable.ic_flag_hkd,
            R.drawable.ic_flag_huf,R.drawable.ic_flag_isk,R.drawable.ic_flag_inr,
            R.drawable.ic_flag_idr,R.drawable.ic_flag_irr,R.drawable.ic_flag_iqd,
            R.drawable.ic_flag_iep,R.drawable.ic_flag_ils,R.drawable.ic_flag_jmd,
            R.drawable.ic_flag_jpy,R.drawable.ic_flag_jod,R.drawable.ic_flag_kzt,
            R.drawable.ic_flag_kes,R.drawable.ic_flag_kpw,R.drawable.ic_flag_krw,
            R.drawable.ic_flag_kwd,R.drawable.ic_flag_kgs,R.drawable.ic_flag_lak,
            R.drawable.ic_flag_lvl,R.drawable.ic_flag_lbp,R.drawable.ic_flag_lsl,
            R.drawable.ic_flag_lrd,R.drawable.ic_flag_lyd,R.drawable.ic_flag_ltl,
            R.drawable.ic_flag_mop,R.drawable.ic_flag_mkd,R.drawable.ic_flag_mga,
            R.drawable.ic_flag_mwk,R.drawable.ic_flag_myr,R.drawable.ic_flag_mvr,
            R.drawable.ic_flag_mro,R.drawable.ic_flag_mur,R.drawable.ic_flag_mxn,
            R.drawable.ic_flag_mxn,R.drawable.ic_flag_mdl,R.drawable.ic_flag_mnt,
            R.drawable.ic_flag_mad,R.drawable.ic_flag_mzn,R.drawable.ic_flag_mmk,
            R.drawable.ic_flag_nad,R.drawable.ic_flag_npr,R.drawable.ic_flag_ang,
            R.drawable.ic_flag_nzd,R.drawable.ic_flag_nio,R.drawable.ic_flag_ngn,
            R.drawable.ic_flag_nok,R.drawable.ic_flag_omr,R.drawable.ic_flag_pkr,
            R.drawable.ic_flag_pab,R.drawable.ic_flag_pgk,R.drawable.ic_flag_pyg,
            R.drawable.ic_flag_pen,R.drawable.ic_flag_php,R.drawable.ic_flag_pln,
            R.drawable.ic_flag_qar,R.drawable.ic_flag_ron,R.drawable.ic_flag_rub,
            R.drawable.ic_flag_rwf,R.drawable.ic_flag_std,R.drawable.ic_flag_sar,
            R.drawable.ic_flag_rsd,R.drawable.ic_flag_scr,R.drawable.ic_flag_sll,
            R.drawable.ic_flag_sgd,R.drawable.ic_flag_sbd,R.drawable.ic_flag_sos,
            R.drawable.ic_flag_zar,R.drawable.ic_flag_lkr,R.drawable.ic_flag_shp,
            R.drawable.ic_flag_sdg,R.drawable.ic_flag_srd,R.drawable.ic_flag_szl,
            R.drawable.ic_flag_sek,R.drawable.ic_flag_chf,R.drawable.ic_flag_syp,
            R.drawable.ic_flag_twd,R.drawable.ic_flag_tjs,R.drawable.ic_flag_tzs,
            R.drawable.ic_flag_thb,R.drawable.ic_flag_top,R.drawable.ic_flag_ttd,
            R.drawable.ic_flag_tnd,R.drawable.ic_flag_try,R.drawable.ic_flag_tmt,
            R.drawable.ic_flag_ugx,R.drawable.ic_flag_uah,R.drawable.ic_flag_aed,
            R.drawable.ic_flag_gbp,R.drawable.ic_flag_usd,R.drawable.ic_flag_uyu,
            R.drawable.ic_flag_uzs,R.drawable.ic_flag_vuv,R.drawable.ic_flag_vef,
            R.drawable.ic_flag_vnd,R.drawable.ic_flag_wst,R.drawable.ic_flag_yer,
            R.drawable.ic_flag_zmw,R.drawable.ic_flag_zwl };
}
