/*
 * Runs a converter screen for one unit category, whose unit arrays, colours and title arrive as
 * launch extras. A digit pad edits the input value, and the converted value is shown as soon as
 * the input changes. Each pad press passes the visible text through CalcDisplay.appendInput and
 * copies CalcDisplay.displayValue into a hidden text view; that view's TextWatcher then calls
 * updateResult, which parses the hidden text, multiplies it by a factor picked from the current
 * from and to unit indices, and formats the product into the output field. Those two indices are
 * the shared state: extras, saved preferences, the picker dialog and the swap key set them, and
 * pause, back and menu navigation write them back to preferences. A calculator, a search screen
 * and a settings screen are started for results that feed back a value, a different unit screen or
 * a new decimal precision.
 */
package com.belrevia.unitconverter.units;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlarex.apptools.calculator.CalcDisplay;
import com.torlarex.apptools.inputtext.EditTextLight;
import com.torlarex.apptools.share.ShareHelper;
import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.ads.AdHelper;
import com.belrevia.unitconverter.calculator.CalculatorActivity;
import com.belrevia.unitconverter.search.SearchUnitsActivity;
import com.belrevia.unitconverter.settings.UnitConverterSettingsActivity;
import com.belrevia.unitconverter.util.NumberParser;

import java.text.DecimalFormat;

/**
 * FlowActivity: Converter with calculator-style number pad input.
 * User enters value, auto converts. FAB opens full calculator.
 */
public class FlowActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set once in initDisplay from CalcDisplay.usesDecimalComma(). When true, the dot key is
     * labelled and inserts a comma instead of a period.
     */
    boolean useComma = false;
    /**
     * The pattern "0" yields whole numbers only. The key labels, the digit strings handed to
     * appendInput and the 0 and 1 written into the input field all come from this one formatter,
     * so they are rendered alike.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * Output precision. This three-place pattern is replaced in loadDecimalPlaces before any
     * result is shown, and again when settings return OK. With "0.000", a result of 2.5 would show
     * as 2.500.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * Row that holds both unit selectors. readIntentExtras paints it with the toolbar colour, and
     * the swap hint Snackbar is anchored to it.
     */
    LinearLayout unitLayout;
    /**
     * Shows the formatted input as the pad builds it. The raw value that conversion reads is kept
     * separately in hiddenValueText.
     */
    EditTextLight fromEditText;
    /**
     * Output field, written only by updateResult. Its keyboard is disabled, and a tap on its
     * ripple shares its text.
     */
    EditTextLight toEditText;
    Toolbar toolBar;
    FloatingActionButton calculatorFab;
    /**
     * The two value ripples start a share, and the two unit ripples open the picker dialog for
     * their side.
     */
    RippleView fromEditRipple, toEditRipple, fromUnitRipple, toUnitRipple;
    TextViewLight fromUnitNameText, toUnitNameText;
    /**
     * hiddenValueText holds the unformatted input string. Its TextWatcher drives recalculation on
     * input changes, so any path that changes the input must also set this view or the output goes
     * stale.
     */
    TextViewRegular fromUnitText, toUnitText, hiddenValueText;
    /**
     * Key faces for the pad; initDisplay relabels the digits through integerFormat and the dot key
     * for comma locales.
     */
    TextViewMedium zeroLabel, oneLabel, twoLabel, threeLabel, fourLabel, fiveLabel,
            sixLabel, sevenLabel, eightLabel, nineLabel, dotLabel;
    /**
     * Pad keys plus sign, backspace and swap; backspace and swap also carry long-click handlers.
     */
    RippleView zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton,
            sixButton, sevenButton, eightButton, nineButton, dotButton,
            plusMinusButton, backSpaceButton, swapButton;
    /**
     * Position of the source unit in unitCodes, unitNames and unitNamesEnglish. convertValue has
     * branches only for 0 to 14, so the arrays supplied through the extras are expected to line up
     * with that range.
     */
    int fromUnitIndex = 0;
    /**
     * Target unit index. The default of 1 is overwritten in onCreate by the extras and, unless the
     * launch came from search, by saved preferences.
     */
    int toUnitIndex = 1;
    /**
     * Three parallel arrays resolved from resource ids in the extras. Position i in each array
     * describes the same unit.
     */
    String[] unitNames, unitCodes, unitNamesEnglish;
    /**
     * Launch extras, kept so they can be forwarded as they are to the calculator and search
     * screens.
     */
    Bundle intentExtras;
    /**
     * Stores the last from and to indices. restoreLastUnits opens it in onCreate, so it must be
     * opened before saveLastUnits runs.
     */
    SharedPreferences unitPrefs;
    /**
     * Stores the user's decimal-place count under decimal_places_value. It is read on create and
     * again when settings return OK.
     */
    SharedPreferences decimalPrefs;

    /**
     * The order of these calls matters. bindViews must come first because readIntentExtras paints
     * the toolbar, unit row and FAB. readIntentExtras sets the indices that restoreLastUnits may
     * then replace. loadDecimalPlaces must precede initDisplay, because initDisplay ends in
     * updateResult, which formats with decimalFormat.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_common_units);
        bindViews();
        readIntentExtras();
        restoreLastUnits();
        loadDecimalPlaces();
        initDisplay();
        setClickListeners();
        setupBannerAd();
    }

    //BANNER AD SETUP
    //===============
    private void setupBannerAd() {
        // AdHelper.shouldShowInterstitial() picks the path. One path shows a blocking progress
        // dialog for two seconds and then asks AdHelper to load an interstitial; the other fills
        // the ll_banner_ad container with a banner.
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
        if (AdHelper.shouldShowInterstitial()) {
            //SHOW INTERSTITIAL
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setIndeterminate(true);
            // Not cancelable, so the dialog stays up until the timer's onFinish dismisses it.
            pd.setCancelable(false);
            pd.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            pd.show();
            // Runs 2000 ms with 1000 ms ticks. onTick is empty, so this acts as a fixed two-second
            // delay before onFinish.
            new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                    //Do nothing
                }

                public void onFinish() {
                    // The dialog is closed first, then the load is requested with the application
                    // context rather than the activity.
                    pd.dismiss();
                    AdHelper.loadInterstitial(getApplicationContext());
                }
            }.start();
        } else {
            //LOAD BANNER
            AdHelper.showBanner(getApplicationContext(), bannerLayout);
        }
    }

    //RESTORE LAST SELECTED UNITS
    //===========================
    private void restoreLastUnits() {
        // When the launch came from search, the indices from the extras are kept. Otherwise the
        // last saved pair replaces them, with 0 and 1 when nothing was saved. Example: a saved
        // pair of 4 and 7 with is_search false gives from 4 and to 7, whatever the extras said.
        unitPrefs = this.getSharedPreferences("DfUnitLasConvertedUnit2084", Context.MODE_PRIVATE);
        if (!this.intentExtras.getBoolean("is_search", false)) {
            fromUnitIndex = unitPrefs.getInt("flow_last_from_unit", 0);
            toUnitIndex = unitPrefs.getInt("flow_last_to_unit", 1);
        }
    }

    /**
     * Reads the stored number of places, 3 when unset, and builds the output formatter from it
     * through PrecisionFormatter.
     */
    private void loadDecimalPlaces() {
        decimalPrefs = this.getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE);
        decimalFormat = PrecisionFormatter.formatWithDecimals(decimalPrefs.getInt("decimal_places_value", 3));
    }

    //SAVE LAST SELECTED UNITS
    //========================
    private void saveLastUnits() {
        // Writes both indices with apply(), which returns without waiting for the disk write. Any
        // exception is printed and swallowed, so a failed save does not stop the caller from
        // leaving the screen.
        try {
            SharedPreferences.Editor editor = unitPrefs.edit();
            editor.putInt("flow_last_from_unit", this.fromUnitIndex);
            editor.putInt("flow_last_to_unit", this.toUnitIndex);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves and then finishes. onPause also saves on this path, with the same values.
     */
    @Override
    public void onBackPressed() {
        //Save and finish
        saveLastUnits();
        this.finish();
    }

    /**
     * Saving here also covers the screen being covered by the calculator, search or settings
     * screen started for a result.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveLastUnits();
    }

    //GET BINDINGS
    private void bindViews() {
        // Looks up every view in form_common_units. The casts assume that layout's ids hold these
        // custom view types, and every other method uses these fields, so this must run first.
        toolBar = (Toolbar) this.findViewById(R.id.tool_bar);
        fromEditText = (EditTextLight) this.findViewById(R.id.et_from);
        toEditText = (EditTextLight) this.findViewById(R.id.et_to);
        fromEditRipple = (RippleView) this.findViewById(R.id.rv_from_edit_text);
        toEditRipple = (RippleView) this.findViewById(R.id.rv_to_edit_text);
        fromUnitRipple = (RippleView) this.findViewById(R.id.rv_from_unit);
        toUnitRipple = (RippleView) this.findViewById(R.id.rv_to_unit);
        fromUnitNameText = (TextViewLight) this.findViewById(R.id.tv_from_unit_name);
        toUnitNameText = (TextViewLight) this.findViewById(R.id.tv_to_unit_name);
        fromUnitText = (TextViewRegular) this.findViewById(R.id.tv_from_unit);
        toUnitText = (TextViewRegular) this.findViewById(R.id.tv_to_unit);
        hiddenValueText = (TextViewRegular) this.findViewById(R.id.tv_from_value_hidden);

        //Digit labels
        zeroLabel = (TextViewMedium) this.findViewById(R.id.tv_zero);
        oneLabel = (TextViewMedium) this.findViewById(R.id.tv_one);
        twoLabel = (TextViewMedium) this.findViewById(R.id.tv_two);
        threeLabel = (TextViewMedium) this.findViewById(R.id.tv_three);
        fourLabel = (TextViewMedium) this.findViewById(R.id.tv_four);
        fiveLabel = (TextViewMedium) this.findViewById(R.id.tv_five);
        sixLabel = (TextViewMedium) this.findViewById(R.id.tv_six);
        sevenLabel = (TextViewMedium) this.findViewById(R.id.tv_seven);
        eightLabel = (TextViewMedium) this.findViewById(R.id.tv_eight);
        nineLabel = (TextViewMedium) this.findViewById(R.id.tv_nine);
        dotLabel = (TextViewMedium) this.findViewById(R.id.tv_dot);

        //Digit buttons
        zeroButton = (RippleView) this.findViewById(R.id.rv_zero);
        oneButton = (RippleView) this.findViewById(R.id.rv_one);
        twoButton = (RippleView) this.findViewById(R.id.rv_two);
        threeButton = (RippleView) this.findViewById(R.id.rv_three);
        fourButton = (RippleView) this.findViewById(R.id.rv_four);
        fiveButton = (RippleView) this.findViewById(R.id.rv_five);
        sixButton = (RippleView) this.findViewById(R.id.rv_six);
        sevenButton = (RippleView) this.findViewById(R.id.rv_seven);
        eightButton = (RippleView) this.findViewById(R.id.rv_eight);
        nineButton = (RippleView) this.findViewById(R.id.rv_nine);
        dotButton = (RippleView) this.findViewById(R.id.rv_dot);
        plusMinusButton = (RippleView) this.findViewById(R.id.rv_plus_minus);
        backSpaceButton = (RippleView) this.findViewById(R.id.rv_back_space);
        swapButton = (RippleView) this.findViewById(R.id.rv_swap);
        calculatorFab = (FloatingActionButton) this.findViewById(R.id.fab_calculator);

        // The unit row is needed by readIntentExtras for its background and by the swap long-click
        // for the Snackbar.
        unitLayout = (LinearLayout) this.findViewById(R.id.ll_unit);
    }

    //CLICK LISTENERS
    //===============
    private void setClickListeners() {
        //Buttons
        this.oneButton.setOnClickListener(this);
        // Every pad key, the swap key, both value ripples and both unit ripples route to this
        // activity's onClick, which branches on the view id.
        this.twoButton.setOnClickListener(this);
        this.threeButton.setOnClickListener(this);
        this.fourButton.setOnClickListener(this);
        this.fiveButton.setOnClickListener(this);
        this.sixButton.setOnClickListener(this);
        this.sevenButton.setOnClickListener(this);
        this.eightButton.setOnClickListener(this);
        this.nineButton.setOnClickListener(this);
        this.zeroButton.setOnClickListener(this);
        this.plusMinusButton.setOnClickListener(this);
        this.backSpaceButton.setOnClickListener(this);

        //Swap
        this.swapButton.setOnClickListener(this);

        //From EditText with share option
        this.fromEditRipple.setOnClickListener(this);

        //To EditText with share
        this.toEditRipple.setOnClickListener(this);

        //From and to units
        this.fromUnitRipple.setOnClickListener(this);
        this.toUnitRipple.setOnClickListener(this);

        //Dot button
        this.dotButton.setOnClickListener(this);

        //Swap button long click
        this.swapButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hint text comes from resources and is shown briefly on the unit row.
                String swapText = getResources().getString(R.string.swap_text);
                Snackbar.make(unitLayout, swapText, Snackbar.LENGTH_SHORT).show();
                // Returning true consumes the long click, so no click follows when the finger lifts.
                return true;
            }
        });

        //BackSpace button long click
        backSpaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press clears the input. The field shows a formatted 0 and
                // CalcDisplay.displayValue is reset to "0", so the shared raw value and the field
                // agree. Writing "0" to the hidden view makes its watcher recompute the output as
                // 0 in the target unit.
                fromEditText.setText(integerFormat.format(0));
                CalcDisplay.displayValue = "0";
                hiddenValueText.setText(CalcDisplay.displayValue);
                return false;
            }
        });

        //FAB click. Start calculator activity
        this.calculatorFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the launch extras to the calculator and waits on request code 1, which
                // onActivityResult handles.
                Intent intent = new Intent();
                intent.setClass(FlowActivity.this, CalculatorActivity.class);
                intent.putExtras(intentExtras);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Request codes: 1 is the calculator, 10 is search and 11 is settings. Each branch acts
        // only on RESULT_OK, and any other code or result leaves the screen as it was.
        super.onActivityResult(requestCode, resultCode, resultIntent);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    //Show calculator result in input box
                    String strCalculatorOutput = resultIntent.getStringExtra("calculator_result");
                    // The calculator returns a string. It is parsed for the formatted input field,
                    // while the raw string goes to the hidden view, whose watcher recomputes the
                    // output. Example: "2.5" with a three-place format shows 2.500 in the input
                    // field, and 2.5 is the value converted.
                    double calculatorOutput = NumberParser.parse(strCalculatorOutput);
                    fromEditText.setText(decimalFormat.format(calculatorOutput));
                    hiddenValueText.setText(strCalculatorOutput);
                }
                break;
            case 10:
                //Search result - navigate to the unit
                if (resultCode == Activity.RESULT_OK) {
                    // Both values default to 0 when the extra is absent.
                    int unitcategory = resultIntent.getIntExtra("searched_unit_category", 0);
                    int unitSelected = resultIntent.getIntExtra("searched_unit_position", 0);
                    // Hands the searched category and position to UnitLauncher, then finishes, so
                    // this screen does not stay behind the one that was started.
                    UnitLauncher.startUnitActivity(getApplicationContext(), unitcategory, unitSelected, true);
                    this.finish();
                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // Settings may have changed the place count, so the formatter is rebuilt from
                    // prefs and the output is redrawn. The input field keeps its earlier
                    // formatting until it is next edited.
                    this.decimalFormat = PrecisionFormatter.formatWithDecimals(decimalPrefs.getInt("decimal_places_value", 3));
                    updateResult();
                }
                break;
        }
    }

    //OPTION MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_units; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    /**
     * Home, settings and search each save the indices first. Settings waits on code 11; search
     * waits on code 10 and gets the launch extras. The ids are tested with separate ifs, and every
     * item still reaches the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            saveLastUnits();
            this.finish();
        }
        if (id == R.id.action_settings) {
            saveLastUnits();
            Intent intent = new Intent();
            intent.setClass(this, UnitConverterSettingsActivity.class);
            startActivityForResult(intent, 11);
        }
        if (id == R.id.action_search) {
            saveLastUnits();
            Intent intent = new Intent();
            intent.setClass(this, SearchUnitsActivity.class);
            intent.putExtras(this.intentExtras);
            startActivityForResult(intent, 10);
        }
        return super.onOptionsItemSelected(item);
    }

    //INTENT EXTRAS
    private void readIntentExtras() {
        //Get extras
        this.intentExtras = this.getIntent().getExtras();
        // Expects extras for both unit indices, three string-array resource ids, toolbar and
        // status colours, the title and a colour-state-list resource id for the FAB. If
        // getExtras() returned null, this line would throw, so the screen has to be launched with
        // them.
        this.fromUnitIndex = intentExtras.getInt("from_unit_number");
        this.toUnitIndex = intentExtras.getInt("to_unit_number");
        // The extras carry resource ids rather than the strings, so each array is resolved through
        // getResources().
        this.unitCodes = getResources().getStringArray(intentExtras.getInt("array_unit_code"));
        this.unitNames = getResources().getStringArray(intentExtras.getInt("array_unit_name"));
        this.unitNamesEnglish = getResources().getStringArray(intentExtras.getInt("array_unit_name_english"));

        //Set the toolbar
        toolBar.setBackgroundColor(intentExtras.getInt("tool_bar_color"));
        // Status-bar colouring needs API 21; older devices keep the theme's status-bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(intentExtras.getInt("status_color"));
        }
        // This title is also used later for the picker dialog title and as the subject of shared
        // values.
        toolBar.setTitle(intentExtras.getString("toolbar_title"));

        //Set the background color of layout of units
        unitLayout.setBackgroundColor(intentExtras.getInt("tool_bar_color"));

        //Set the FAB color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the theme-aware getColorStateList overload is used; older versions call
            // the single-argument form.
            this.calculatorFab.setBackgroundTintList(getResources().getColorStateList(intentExtras.getInt("fab_color"), this.getTheme()));
        } else {
            this.calculatorFab.setBackgroundTintList(getResources().getColorStateList(intentExtras.getInt("fab_color")));
        }
    }

    //TOOLBAR
    //=======
    private void setupToolbar() {
        // Installs the toolbar as the action bar with a back arrow. A press on that arrow arrives
        // in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
    }

    //DISPLAY SETUP
    //=============
    //INITIALIZE DISPLAY
    private void initDisplay() {
        //SET UP DECIMAL COMMA
        useComma = CalcDisplay.usesDecimalComma();

        //EDIT TEXT DISABLE KEYBOARD
        this.fromEditText.setInputType(InputType.TYPE_NULL);
        // TYPE_NULL on both fields keeps the soft keyboard from opening, so the pad and the
        // calculator result are the only ways to change the input.
        this.toEditText.setInputType(InputType.TYPE_NULL);

        //SET INITIAL VALUE of 1 to get started
        this.fromEditText.setText(integerFormat.format(1));
        // The field shows 1, and the shared raw value is also set to "1", so the first key press
        // edits the same value that is displayed.
        CalcDisplay.displayValue = "1";
        hiddenValueText.setText(CalcDisplay.displayValue);
        // The watcher is attached only after the hidden text is set, so that first write does not
        // convert. refreshUnitLabels below performs the first conversion once the labels are in
        // place.
        hiddenValueText.addTextChangedListener(valueWatcher);
        // Runs after readIntentExtras has already coloured and titled the toolbar.
        this.setupToolbar();

        //SET DIGIT LABELS
        setDigitLabels();
        refreshUnitLabels();
    }

    //DIGIT LABELS
    //============
    //SET DIGIT LABELS
    private void setDigitLabels() {
        // Digits are rendered through integerFormat so the key faces match the digits appendInput
        // writes into the field.
        zeroLabel.setText(integerFormat.format(0));
        oneLabel.setText(integerFormat.format(1));
        twoLabel.setText(integerFormat.format(2));
        threeLabel.setText(integerFormat.format(3));
        fourLabel.setText(integerFormat.format(4));
        fiveLabel.setText(integerFormat.format(5));
        sixLabel.setText(integerFormat.format(6));
        sevenLabel.setText(integerFormat.format(7));
        eightLabel.setText(integerFormat.format(8));
        nineLabel.setText(integerFormat.format(9));

        //DECIMAL COMMA
        if (useComma) {
            // Only the comma case changes this label; otherwise the dot key keeps the text from
            // the layout.
            dotLabel.setText(",");
        }
    }

    //NUMBER BUTTON CLICKS
    //====================
    @Override
    public void onClick(View v) {
        // Digit, dot, sign and backspace keys send the current field text, a display token and a
        // raw token to CalcDisplay.appendInput. They show its return value, then copy
        // CalcDisplay.displayValue into the hidden view, and its watcher recomputes the output.
        // Example: with "1" showing, pressing 7 replaces the field with appendInput's result, and
        // the hidden view takes the new raw value that updateResult converts.
        switch (v.getId()) {
            case R.id.rv_seven:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(7), "7", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_eight:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(8), "8", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_nine:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(9), "9", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_four:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(4), "4", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_five:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(5), "5", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_six:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(6), "6", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_one:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(1), "1", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_two:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(2), "2", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_three:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(3), "3", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_back_space:
                // Backspace passes the token "del" as both the display and the raw argument.
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), "del", "del", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_zero:
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), integerFormat.format(0), "0", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_dot:
                // The last argument to appendInput is true only for the comma form of the decimal
                // key.
                if (useComma) {
                    fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), ",", ",", true));
                } else {
                    fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), ".", ".", false));
                }
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_from_edit_text:
                //FROM VALUE CLICK
                //================
                //Sharing the from value
                new CountDownTimer(300, 150) {
                    public void onTick(long millisUntilFinished) {
                        //Not used
                    }

                    public void onFinish() {
                        String title = toolBar.getTitle().toString();
                        String editTextValue = fromEditText.getText().toString();
                        String goBackhint = getResources().getString(R.string.common_go_back_text);
                        // Shares the input text exactly as displayed, formatting included, with
                        // the toolbar title and a go-back hint.
                        ShareHelper.share(FlowActivity.this, title, editTextValue, goBackhint);
                    }
                }.start();
                break;
            case R.id.rv_to_edit_text:
                //TO VALUE CLICK
                //==============
                //Sharing the to value
                new CountDownTimer(300, 150) {
                    public void onTick(long millisUntilFinished) {
                        //Not used
                    }

                    public void onFinish() {
                        String title = toolBar.getTitle().toString();
                        String editTextValue = toEditText.getText().toString();
                        String goBackhint = getResources().getString(R.string.common_go_back_text);
                        // Same as the input share, but with the output field's text.
                        ShareHelper.share(FlowActivity.this, title, editTextValue, goBackhint);
                    }
                }.start();
                break;
            case R.id.rv_from_unit:
                //FROM UNIT CLICKED
                new CountDownTimer(300, 150) {
                    public void onTick(long millisUntilFinished) {
                        //Not used
                    }

                    // Passing true makes showUnitPicker edit the source side.
                    public void onFinish() {
                        //Show from units
                        showUnitPicker(true);
                    }
                }.start();
                break;
            case R.id.rv_to_unit:
                //TO UNIT CLICKED
                //===============
                new CountDownTimer(300, 150) {
                    public void onTick(long millisUntilFinished) {
                        //Not used
                    }

                    // Passing false makes showUnitPicker edit the target side.
                    public void onFinish() {
                        //Show to units
                        showUnitPicker(false);
                    }
                }.start();
                break;
            case R.id.rv_plus_minus:
                //Plus minus button
                fromEditText.setText(CalcDisplay.appendInput(fromEditText.getText().toString(), "sign", "sign", false));
                hiddenValueText.setText(CalcDisplay.displayValue);
                break;
            case R.id.rv_swap:
                //Swap from and to unit
                swapUnits();
                break;
        }

        //SET CURSOR TO END
        fromEditText.setSelection(fromEditText.getText().length());
        // Runs after every click, including swap and the delayed cases whose timers have not fired
        // yet, and puts both carets at the end of their text.
        toEditText.setSelection(toEditText.getText().length());
    }

    //SWAP
    //====
    private void swapUnits() {
        // Exchanges the indices and then redraws the labels and output. The input value stays the
        // same, so the output becomes the reverse conversion. Example: 1 from index 0 to index 1
        // gives 60; after a swap, 1 from index 1 to index 0 gives 0.01666667 before formatting.
        int swap = this.fromUnitIndex;
        this.fromUnitIndex = this.toUnitIndex;
        this.toUnitIndex = swap;
        refreshUnitLabels();
    }

    //UNITS SHOW
    //==========
    private void showUnitPicker(boolean fromUnit) {
        // Builds a dialog that lists every unit. The adapter gets the dialog so a row tap can
        // close it, and fromUnit decides which index the list highlights and replaces.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //SET DIALOG TITLE
        if (fromUnit) {
            // Titles the dialog with the toolbar title plus the from or to label, so the user can
            // tell which side is being chosen.
            String dialogTitle = this.toolBar.getTitle().toString() + " - " + getResources().getString(R.string.from_text);
            builder.setTitle(dialogTitle);
        } else {
            String dialogTitle = this.toolBar.getTitle().toString() + " - " + getResources().getString(R.string.to_text);
            builder.setTitle(dialogTitle);
        }

        //SET DIALOG CANCEL
        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button only closes the dialog; the indices change only through a
                // row tap.
                dialog.dismiss();
            }
        });

        //INFLATE VIEW
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_common_units, null);
        // The view is inflated with a null parent because the AlertDialog supplies its own
        // container.
        builder.setView(dialogView);

        //GET DIALOG
        AlertDialog dialog = builder.create();

        //GET BINDINGS IN DIALOG
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rec_common_units);
        // A fresh adapter is created per dialog, so it always reflects the current indices when
        // the dialog opens.
        recyclerView.setAdapter(new UnitsAdapter(this, dialog, fromUnit));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Keeps up to 30 off-screen rows bound, so lists of that size are not rebound while
        // scrolling.
        recyclerView.setItemViewCacheSize(30);
        if (fromUnit) {
            // Opens the list at the current selection so the highlighted row is in view.
            recyclerView.scrollToPosition(this.fromUnitIndex); //FROM UNIT SELECTED
        } else {
            recyclerView.scrollToPosition(this.toUnitIndex); //TO UNIT SELECTED
        }

        //SHOW DIALOG
        dialog.show();
    }

    //REFRESH UNIT LABELS
    private void refreshUnitLabels() {
        //REFRESH UNIT LABELS
        this.fromUnitText.setText(unitCodes[fromUnitIndex]);
        // All four labels are read at the current indices, so both indices must be valid positions
        // in unitCodes and unitNamesEnglish. The result is recomputed because the unit pair may
        // have changed while the input text did not.
        this.fromUnitNameText.setText(unitNamesEnglish[fromUnitIndex]);
        this.toUnitText.setText(unitCodes[toUnitIndex]);
        this.toUnitNameText.setText(unitNamesEnglish[toUnitIndex]);

        //REFRESH THE RESULT
        updateResult();
    }

    //VALUE CHANGE
    //============
    TextWatcher valueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only onTextChanged acts. Each change to hiddenValueText's text reaches updateResult,
            // and the other two callbacks are empty.
            updateResult();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Reads the raw input from the hidden view rather than the formatted field, so the value
     * converted is the one the pad or calculator produced and not its display form. The result is
     * formatted with decimalFormat.
     */
    private void updateResult() {
        //Use global decimalFormat for precision
        Double fromValue = NumberParser.parse(hiddenValueText.getText().toString());
        // The 0.0 is what convertValue returns if no branch matches fromUnitIndex or if the
        // conversion throws.
        Double result = convertValue(fromValue, 0.0);
        toEditText.setText(decimalFormat.format(result));
    }

    //CONVERTER
    private Double convertValue(Double from, Double to) {
        //Do the conversion here
        try {
            //GET CONVERTED VALUE
            if (this.fromUnitIndex == this.toUnitIndex) {
                // Equal indices skip the table and return the input, so the diagonal factors of
                // 1.0 in each row are not reached from here.
                to = from;
            } else {
                // The from index selects one row of a 15 by 15 factor table, written as
                // convertFromUnit0 to convertFromUnit14. The row method then picks the factor by
                // toUnitIndex and multiplies.
                switch (this.fromUnitIndex) {
                    case 0:
                        to = convertFromUnit0(from);
                        break;
                    case 1:
                        to = convertFromUnit1(from);
                        break;
                    case 2:
                        to = convertFromUnit2(from);
                        break;
                    case 3:
                        to = convertFromUnit3(from);
                        break;
                    case 4:
                        to = convertFromUnit4(from);
                        break;
                    case 5:
                        to = convertFromUnit5(from);
                        break;
                    case 6:
                        to = convertFromUnit6(from);
                        break;
                    case 7:
                        to = convertFromUnit7(from);
                        break;
                    case 8:
                        to = convertFromUnit8(from);
                        break;
                    case 9:
                        to = convertFromUnit9(from);
                        break;
                    case 10:
                        to = convertFromUnit10(from);
                        break;
                    case 11:
                        to = convertFromUnit11(from);
                        break;
                    case 12:
                        to = convertFromUnit12(from);
                        break;
                    case 13:
                        to = convertFromUnit13(from);
                        break;
                    case 14:
                        to = convertFromUnit14(from);
                        break;
                }
            }
        } catch (Exception e) {
            //ERROR
        }
        // Returns the input unchanged, the row's product, or 0.0 when fromUnitIndex is outside 0
        // to 14 or an exception was swallowed.
        return to;
    }

    //Each converter multiplies the value by the factor of the selected to unit
    private Double convertFromUnit0(Double value) {
        // Every row method starts from the input, so a toUnitIndex outside 0 to 14 returns it
        // unscaled. Within each row, neighbouring targets inside each group of three indices (0–2,
        // 3–5, 6–8, 9–11, 12–14) differ by about a factor of 60. Example: 2 to index 1 gives 2 ×
        // 60 = 120, and 2 to index 5 gives 2 × 3.6e+6 = 7,200,000.
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 1) {
            result = value * 60.0;
        } else if (this.toUnitIndex == 2) {
            result = value * 3600.0;
        } else if (this.toUnitIndex == 3) {
            result = value * 1000.0;
        } else if (this.toUnitIndex == 4) {
            result = value * 60000.0;
        } else if (this.toUnitIndex == 5) {
            result = value * 3.6e+6;
        } else if (this.toUnitIndex == 6) {
            result = value * 35.31466;
        } else if (this.toUnitIndex == 7) {
            result = value * 2118.8799999999997;
        } else if (this.toUnitIndex == 8) {
            result = value * 127132.8;
        } else if (this.toUnitIndex == 9) {
            result = value * 219.96920000000003;
        } else if (this.toUnitIndex == 10) {
            result = value * 13198.15;
        } else if (this.toUnitIndex == 11) {
            result = value * 791889.2;
        } else if (this.toUnitIndex == 12) {
            result = value * 264.17199999999997;
        } else if (this.toUnitIndex == 13) {
            result = value * 15850.32;
        } else if (this.toUnitIndex == 14) {
            result = value * 951019.6;
        }
        return result;
    }

    /**
     * Row for index 1. Example: 10 to index 0 gives 10 × 0.01666667 ≈ 0.1667. Since 0.01666667 ×
     * 60 ≈ 1, this factor undoes row 0's factor of 60 to index 1, so a round trip returns close to
     * the start value.
     */
    private Double convertFromUnit1(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.016666669999999998;
        } else if (this.toUnitIndex == 1) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 2) {
            result = value * 60.0;
        } else if (this.toUnitIndex == 3) {
            result = value * 16.66667;
        } else if (this.toUnitIndex == 4) {
            result = value * 1000.0;
        } else if (this.toUnitIndex == 5) {
            result = value * 60000.0;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.5885777;
        } else if (this.toUnitIndex == 7) {
            result = value * 35.31467;
        } else if (this.toUnitIndex == 8) {
            result = value * 2118.8799999999997;
        } else if (this.toUnitIndex == 9) {
            result = value * 3.666154;
        } else if (this.toUnitIndex == 10) {
            result = value * 219.96920000000003;
        } else if (this.toUnitIndex == 11) {
            result = value * 13198.15;
        } else if (this.toUnitIndex == 12) {
            result = value * 4.402867;
        } else if (this.toUnitIndex == 13) {
            result = value * 264.17199999999997;
        } else if (this.toUnitIndex == 14) {
            result = value * 15850.33;
        }
        return result;
    }

    /**
     * Row for index 2. Example: 5 to index 5 gives 5 × 1000 = 5000, and 5 to index 0 gives 5 ×
     * 0.0002777778 ≈ 0.001388889.
     */
    private Double convertFromUnit2(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.0002777778;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.016666669999999998;
        } else if (this.toUnitIndex == 2) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 3) {
            result = value * 0.2777778;
        } else if (this.toUnitIndex == 4) {
            result = value * 16.66667;
        } else if (this.toUnitIndex == 5) {
            result = value * 1000.0;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.009809628;
        } else if (this.toUnitIndex == 7) {
            result = value * 0.5885778;
        } else if (this.toUnitIndex == 8) {
            result = value * 35.31467;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.061102569999999995;
        } else if (this.toUnitIndex == 10) {
            result = value * 3.666154;
        } else if (this.toUnitIndex == 11) {
            result = value * 219.96920000000003;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.07338112;
        } else if (this.toUnitIndex == 13) {
            result = value * 4.402867;
        } else if (this.toUnitIndex == 14) {
            result = value * 264.1721;
        }
        return result;
    }

    /**
     * Row for index 3. Each factor here is row 0's factor divided by 1000: 0.03531466 against
     * 35.31466 to index 6, and 3.6 against 3600 to index 2. Example: 2 to index 2 gives 2 × 3.6 =
     * 7.2.
     */
    private Double convertFromUnit3(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.001;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.06;
        } else if (this.toUnitIndex == 2) {
            result = value * 3.6;
        } else if (this.toUnitIndex == 3) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 4) {
            result = value * 60.0;
        } else if (this.toUnitIndex == 5) {
            result = value * 3600.0;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.03531466;
        } else if (this.toUnitIndex == 7) {
            result = value * 2.11888;
        } else if (this.toUnitIndex == 8) {
            result = value * 127.1328;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.21996920000000003;
        } else if (this.toUnitIndex == 10) {
            result = value * 13.19815;
        } else if (this.toUnitIndex == 11) {
            result = value * 791.8892;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.26417199999999996;
        } else if (this.toUnitIndex == 13) {
            result = value * 15.85032;
        } else if (this.toUnitIndex == 14) {
            result = value * 951.0196000000001;
        }
        return result;
    }

    /**
     * Row for index 4. Example: 120 to index 3 gives 120 × 0.01666667 ≈ 2.0000004, which a
     * three-place output format shows as 2.000.
     */
    private Double convertFromUnit4(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.00001666667;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.001;
        } else if (this.toUnitIndex == 2) {
            result = value * 0.06;
        } else if (this.toUnitIndex == 3) {
            result = value * 0.016666669999999998;
        } else if (this.toUnitIndex == 4) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 5) {
            result = value * 60.0;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.0005885777;
        } else if (this.toUnitIndex == 7) {
            result = value * 0.03531467;
        } else if (this.toUnitIndex == 8) {
            result = value * 2.11888;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.003666154;
        } else if (this.toUnitIndex == 10) {
            result = value * 0.21996920000000003;
        } else if (this.toUnitIndex == 11) {
            result = value * 13.19815;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.0044028669999999995;
        } else if (this.toUnitIndex == 13) {
            result = value * 0.26417199999999996;
        } else if (this.toUnitIndex == 14) {
            result = value * 15.85033;
        }
        return result;
    }

    /**
     * Row for index 5. Every factor except the diagonal is below 1, so converting a positive value
     * from this index always makes it smaller. Example: 7,200,000 to index 0 gives about
     * 2.0000002.
     */
    private Double convertFromUnit5(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 2.777778e-07;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.00001666667;
        } else if (this.toUnitIndex == 2) {
            result = value * 0.001;
        } else if (this.toUnitIndex == 3) {
            result = value * 0.0002777778;
        } else if (this.toUnitIndex == 4) {
            result = value * 0.016666669999999998;
        } else if (this.toUnitIndex == 5) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 6) {
            result = value * 9.809628e-6;
        } else if (this.toUnitIndex == 7) {
            result = value * 0.0005885778;
        } else if (this.toUnitIndex == 8) {
            result = value * 0.03531467;
        } else if (this.toUnitIndex == 9) {
            result = value * 6.110257e-05;
        } else if (this.toUnitIndex == 10) {
            result = value * 0.003666154;
        } else if (this.toUnitIndex == 11) {
            result = value * 0.21996920000000003;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.00007338112;
        } else if (this.toUnitIndex == 13) {
            result = value * 0.0044028669999999995;
        } else if (this.toUnitIndex == 14) {
            result = value * 0.2641721;
        }
        return result;
    }

    /**
     * Row for index 6. Example: 3 to index 0 gives 3 × 0.02831685 = 0.08495055. Multiplied by row
     * 0's 35.31466 to index 6, that factor gives about 1, so this pair also round-trips.
     */
    private Double convertFromUnit6(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.028316849999999998;
        } else if (this.toUnitIndex == 1) {
            result = value * 1.699011;
        } else if (this.toUnitIndex == 2) {
            result = value * 101.94069999999999;
        } else if (this.toUnitIndex == 3) {
            result = value * 28.31685;
        } else if (this.toUnitIndex == 4) {
            result = value * 1699.011;
        } else if (this.toUnitIndex == 5) {
            result = value * 101940.7;
        } else if (this.toUnitIndex == 6) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 7) {
            result = value * 60.00001;
        } else if (this.toUnitIndex == 8) {
            result = value * 3600.0;
        } else if (this.toUnitIndex == 9) {
            result = value * 6.228836;
        } else if (this.toUnitIndex == 10) {
            result = value * 373.7302;
        } else if (this.toUnitIndex == 11) {
            result = value * 22423.81;
        } else if (this.toUnitIndex == 12) {
            result = value * 7.48052;
        } else if (this.toUnitIndex == 13) {
            result = value * 448.83119999999997;
        } else if (this.toUnitIndex == 14) {
            result = value * 26929.88;
        }
        return result;
    }

    /**
     * Row for index 7. Example: 60 to index 6 gives 60 × 0.01666666 ≈ 0.9999996, against row 6's
     * factor of 60.00001 going the other way.
     */
    private Double convertFromUnit7(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.0004719474;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.02831684;
        } else if (this.toUnitIndex == 2) {
            result = value * 1.699011;
        } else if (this.toUnitIndex == 3) {
            result = value * 0.4719474;
        } else if (this.toUnitIndex == 4) {
            result = value * 28.31684;
        } else if (this.toUnitIndex == 5) {
            result = value * 1699.011;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.01666666;
        } else if (this.toUnitIndex == 7) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 8) {
            result = value * 59.99999;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.10381389999999999;
        } else if (this.toUnitIndex == 10) {
            result = value * 6.228835;
        } else if (this.toUnitIndex == 11) {
            result = value * 373.72999999999996;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.1246753;
        } else if (this.toUnitIndex == 13) {
            result = value * 7.480518;
        } else if (this.toUnitIndex == 14) {
            result = value * 448.83119999999997;
        }
        return result;
    }

    /**
     * Row for index 8. Example: 1000 to index 3 gives 1000 × 0.007865791 = 7.865791.
     */
    private Double convertFromUnit8(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 7.865791e-6;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.0004719475;
        } else if (this.toUnitIndex == 2) {
            result = value * 0.028316849999999998;
        } else if (this.toUnitIndex == 3) {
            result = value * 0.007865791;
        } else if (this.toUnitIndex == 4) {
            result = value * 0.4719475;
        } else if (this.toUnitIndex == 5) {
            result = value * 28.31685;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.0002777778;
        } else if (this.toUnitIndex == 7) {
            result = value * 0.016666669999999998;
        } else if (this.toUnitIndex == 8) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.001730232;
        } else if (this.toUnitIndex == 10) {
            result = value * 0.10381389999999999;
        } else if (this.toUnitIndex == 11) {
            result = value * 6.228835;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.002077922;
        } else if (this.toUnitIndex == 13) {
            result = value * 0.1246753;
        } else if (this.toUnitIndex == 14) {
            result = value * 7.480522;
        }
        return result;
    }

    /**
     * Row for index 9. Example: 2 to index 12 gives 2 × 1.20095 = 2.4019, and 2 to index 3 gives 2
     * × 4.54609 = 9.09218.
     */
    private Double convertFromUnit9(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.00454609;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.2727654;
        } else if (this.toUnitIndex == 2) {
            result = value * 16.36592;
        } else if (this.toUnitIndex == 3) {
            result = value * 4.54609;
        } else if (this.toUnitIndex == 4) {
            result = value * 272.7654;
        } else if (this.toUnitIndex == 5) {
            result = value * 16365.92;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.1605436;
        } else if (this.toUnitIndex == 7) {
            result = value * 9.63262;
        } else if (this.toUnitIndex == 8) {
            result = value * 577.9571;
        } else if (this.toUnitIndex == 9) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 10) {
            result = value * 60.0;
        } else if (this.toUnitIndex == 11) {
            result = value * 3599.999;
        } else if (this.toUnitIndex == 12) {
            result = value * 1.20095;
        } else if (this.toUnitIndex == 13) {
            result = value * 72.05699;
        } else if (this.toUnitIndex == 14) {
            result = value * 4323.420999999999;
        }
        return result;
    }

    /**
     * Row for index 10. Example: 100 to index 9 gives 100 × 0.01666667 ≈ 1.666667, and 100 to
     * index 11 gives 100 × 59.99999 ≈ 5999.999.
     */
    private Double convertFromUnit10(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.00007576817;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.00454609;
        } else if (this.toUnitIndex == 2) {
            result = value * 0.2727654;
        } else if (this.toUnitIndex == 3) {
            result = value * 0.07576817;
        } else if (this.toUnitIndex == 4) {
            result = value * 4.54609;
        } else if (this.toUnitIndex == 5) {
            result = value * 272.7654;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.002675727;
        } else if (this.toUnitIndex == 7) {
            result = value * 0.1605437;
        } else if (this.toUnitIndex == 8) {
            result = value * 9.632619;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.016666669999999998;
        } else if (this.toUnitIndex == 10) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 11) {
            result = value * 59.99999;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.020015830000000002;
        } else if (this.toUnitIndex == 13) {
            result = value * 1.20095;
        } else if (this.toUnitIndex == 14) {
            result = value * 72.05702;
        }
        return result;
    }

    /**
     * Row for index 11. Example: 3600 to index 9 gives 3600 × 0.0002777778 ≈ 1.00000008, which
     * shows as 1.000 with three places.
     */
    private Double convertFromUnit11(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.000001262803;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.00007576818;
        } else if (this.toUnitIndex == 2) {
            result = value * 0.0045460909999999995;
        } else if (this.toUnitIndex == 3) {
            result = value * 0.0012628029999999998;
        } else if (this.toUnitIndex == 4) {
            result = value * 0.07576818;
        } else if (this.toUnitIndex == 5) {
            result = value * 4.546091;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.00004459546;
        } else if (this.toUnitIndex == 7) {
            result = value * 0.002675728;
        } else if (this.toUnitIndex == 8) {
            result = value * 0.1605437;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.0002777778;
        } else if (this.toUnitIndex == 10) {
            result = value * 0.016666669999999998;
        } else if (this.toUnitIndex == 11) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.0003335972;
        } else if (this.toUnitIndex == 13) {
            result = value * 0.020015830000000002;
        } else if (this.toUnitIndex == 14) {
            result = value * 1.20095;
        }
        return result;
    }

    /**
     * Row for index 12. Example: 4 to index 3 gives 4 × 3.785412 = 15.141648, and 4 to index 9
     * gives about 3.3307.
     */
    private Double convertFromUnit12(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.003785412;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.22712469999999998;
        } else if (this.toUnitIndex == 2) {
            result = value * 13.62748;
        } else if (this.toUnitIndex == 3) {
            result = value * 3.785412;
        } else if (this.toUnitIndex == 4) {
            result = value * 227.1247;
        } else if (this.toUnitIndex == 5) {
            result = value * 13627.48;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.1336805;
        } else if (this.toUnitIndex == 7) {
            result = value * 8.020835;
        } else if (this.toUnitIndex == 8) {
            result = value * 481.25;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.8326741999999999;
        } else if (this.toUnitIndex == 10) {
            result = value * 49.960449999999994;
        } else if (this.toUnitIndex == 11) {
            result = value * 2997.627;
        } else if (this.toUnitIndex == 12) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 13) {
            result = value * 60.0;
        } else if (this.toUnitIndex == 14) {
            result = value * 3600.0009999999997;
        }
        return result;
    }

    /**
     * Row for index 13. Example: 10 to index 12 gives 10 × 0.01666667 ≈ 0.1666667, and 10 to index
     * 14 gives about 600.0002.
     */
    private Double convertFromUnit13(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.0000630902;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.003785412;
        } else if (this.toUnitIndex == 2) {
            result = value * 0.22712469999999998;
        } else if (this.toUnitIndex == 3) {
            result = value * 0.0630902;
        } else if (this.toUnitIndex == 4) {
            result = value * 3.785412;
        } else if (this.toUnitIndex == 5) {
            result = value * 227.1247;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.002228009;
        } else if (this.toUnitIndex == 7) {
            result = value * 0.13368059999999998;
        } else if (this.toUnitIndex == 8) {
            result = value * 8.020834;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.0138779;
        } else if (this.toUnitIndex == 10) {
            result = value * 0.8326741999999999;
        } else if (this.toUnitIndex == 11) {
            result = value * 49.960449999999994;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.016666669999999998;
        } else if (this.toUnitIndex == 13) {
            result = value * 1.0;
        } else if (this.toUnitIndex == 14) {
            result = value * 60.000020000000006;
        }
        return result;
    }

    /**
     * Row for index 14, the highest index any row handles. Example: 1,000,000 to index 0 gives
     * 1,000,000 × 0.000001051503 = 1.051503.
     */
    private Double convertFromUnit14(Double value) {
        double result = value;
        if (this.toUnitIndex == 0) {
            result = value * 0.000001051503;
        } else if (this.toUnitIndex == 1) {
            result = value * 0.00006309018;
        } else if (this.toUnitIndex == 2) {
            result = value * 0.003785411;
        } else if (this.toUnitIndex == 3) {
            result = value * 0.001051503;
        } else if (this.toUnitIndex == 4) {
            result = value * 0.06309018;
        } else if (this.toUnitIndex == 5) {
            result = value * 3.785411;
        } else if (this.toUnitIndex == 6) {
            result = value * 0.00003713347;
        } else if (this.toUnitIndex == 7) {
            result = value * 0.002228009;
        } else if (this.toUnitIndex == 8) {
            result = value * 0.1336805;
        } else if (this.toUnitIndex == 9) {
            result = value * 0.000231293;
        } else if (this.toUnitIndex == 10) {
            result = value * 0.0138779;
        } else if (this.toUnitIndex == 11) {
            result = value * 0.8326738;
        } else if (this.toUnitIndex == 12) {
            result = value * 0.0002777777;
        } else if (this.toUnitIndex == 13) {
            result = value * 0.01666666;
        } else if (this.toUnitIndex == 14) {
            result = value * 1.0;
        }
        return result;
    }

    //UNITS ADAPTER
    //=============
    public class UnitsAdapter extends RecyclerView.Adapter {
        /**
         * Feeds the picker dialog one row per unit. It reads the activity's arrays and indices
         * directly, and a row tap writes the chosen index back into the activity.
         */
        private LayoutInflater inflater;
        Context context;
        /**
         * Closed by the row holder after a choice.
         */
        AlertDialog dialog;
        /**
         * True for the source side, false for the target side; decides which index is highlighted
         * and which one a tap replaces.
         */
        boolean fromUnit;

        /**
         * Keeps the inflater from the given context for every row it creates.
         */
        public UnitsAdapter(Context context, AlertDialog dialog, boolean fromUnit) {
            //GET LAYOUT INFLATER
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.dialog = dialog;
            this.fromUnit = fromUnit;
        }

        //INFLATE ROW
        @Override
        public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached, because RecyclerView
            // attaches rows itself.
            View view = inflater.inflate(R.layout.row_common_units, parent, false);
            return new UnitViewHolder(view);
        }

        //BIND DATA to ROW
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only UnitViewHolder instances.
            UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
            //BIND DATA for each row
            unitViewHolder.englishNameText.setText("( " + unitNames[position] + " - " + unitCodes[position] + " )");
            unitViewHolder.symbolText.setText(unitCodes[position]);
            unitViewHolder.nameText.setText(unitNamesEnglish[position]);

            //SELECTED UNIT
            if (fromUnit) {
                // Only the row at this side's current index is painted divider_color; no other row
                // gets a background set here.
                if (position == fromUnitIndex) {
                    unitViewHolder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            } else {
                if (position == toUnitIndex) {
                    unitViewHolder.rowLayout.setBackgroundColor(getResources().getColor(R.color.divider_color));
                }
            }
        }

        //GET COUNT
        @Override
        public int getItemCount() {
            // The count comes from unitCodes alone, so unitNames and unitNamesEnglish need at
            // least as many entries or binding would throw.
            return unitCodes.length;
        }

        //UNIT ROW HOLDER
        class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            /**
             * Views of one row, looked up once when the holder is created.
             */
            TextViewMedium symbolText;
            TextViewLight englishNameText;
            TextViewRegular nameText;
            LinearLayout rowLayout;

            public UnitViewHolder(View itemView) {
                super(itemView);
                symbolText = (TextViewMedium) itemView.findViewById(R.id.tv_unit_symbol);
                englishNameText = (TextViewLight) itemView.findViewById(R.id.tv_unit_name_english);
                nameText = (TextViewRegular) itemView.findViewById(R.id.tv_unit_name);
                rowLayout = (LinearLayout) itemView.findViewById(R.id.ll_commmon_units_row_parent);
                // The whole row is the tap target, handled by this holder's onClick.
                itemView.setOnClickListener(this);
            }

            //SELECT UNIT
            @Override
            public void onClick(View v) {
                if (fromUnit) {
                    // The new index comes from getAdapterPosition(). Only this side's labels change, and the choice
                    // is saved later by onPause or back.
                    fromUnitIndex = getAdapterPosition();
                    fromUnitText.setText(unitCodes[fromUnitIndex]);
                    fromUnitNameText.setText(unitNamesEnglish[fromUnitIndex]);
                } else {
                    toUnitIndex = getAdapterPosition();
                    toUnitText.setText(unitCodes[toUnitIndex]);
                    toUnitNameText.setText(unitNamesEnglish[toUnitIndex]);
                }
                //DISMISS DIALOG
                dialog.dismiss();
                // Needed here because setting the labels does not touch hiddenValueText, so its
                // watcher would not fire for a new unit.
                updateResult();
            }
        }
    }
}
