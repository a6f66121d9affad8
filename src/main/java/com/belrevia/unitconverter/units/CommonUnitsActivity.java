/*
 * Runs a keypad-only converter screen shared by every unit category: a subclass supplies its
 * preference key and convertValue, and this class does the rest. onCreate binds the views, reads
 * the category from the intent, restores the last unit pair, loads the decimal places and writes
 * the starting value 1, in that order. Each keypad tap goes through CalcDisplay.appendInput and
 * ends with a write to hiddenValueLabel, whose watcher calls updateResult, which runs convertValue
 * and writes the formatted result into toEditText. Unit picks, swaps and results returned from the
 * calculator or settings change fromUnitIndex, toUnitIndex or decimalFormat and then recompute
 * through the same updateResult.
 */
package com.belrevia.unitconverter.units;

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

import com.torlarex.apptools.calc.CalcDisplay;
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
 * Converts a value between the units of one category. The codes, names, colors and title of the
 * category arrive in the launching intent. Input comes only from the on-screen keypad. The raw
 * typed value lives in the static CalcDisplay.rawValue and is copied into hiddenValueLabel, which
 * drives the conversion. fromEditText only shows the formatted text.
 */
public abstract class CommonUnitsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The category's name in the keys of its last units, "<unitKey>_last_from_unit" and
     * "<unitKey>_last_to_unit".
     */
    private final String unitKey;
    /**
     * The keypad's digit and dot labels; setDigitLabels writes their text once, from setupDisplay.
     */
    TextViewMedium oneLabel;
    TextViewMedium twoLabel;
    TextViewMedium threeLabel;
    TextViewMedium fourLabel;
    TextViewMedium fiveLabel;
    TextViewMedium sixLabel;
    TextViewMedium sevenLabel;
    TextViewMedium eightLabel;
    TextViewMedium nineLabel;
    TextViewMedium dotLabel;
    /**
     * The keypad's tap targets; setClickListeners gives all of them this activity as click
     * listener, and onClick tells them apart by view id.
     */
    RippleView zeroButton;
    RippleView oneButton;
    RippleView twoButton;
    RippleView threeButton;
    RippleView fourButton;
    RippleView fiveButton;
    RippleView sixButton;
    RippleView sevenButton;
    RippleView eightButton;
    RippleView nineButton;
    RippleView dotButton;
    RippleView plusMinusButton;
    RippleView backSpaceButton;
    RippleView swapButton;
    /**
     * Opens CalculatorActivity with request code 1; its tint comes from the "fab_color" extra.
     */
    FloatingActionButton calculatorFab;
    /**
     * Takes the category's toolbar color and anchors the swap hint's Snackbar.
     */
    LinearLayout unitLayout;
    /**
     * The launching intent's extras, kept whole because the calculator and search screens are
     * given them again.
     */
    Bundle extras;
    /**
     * The three arrays are parallel. The picker and the labels read all of them at the same index,
     * and the list length comes from unitCodes, so the other two must be at least as long.
     */
    String[] unitCodes;
    String[] unitNames;
    String[] unitNamesEnglish;
    /**
     * unitPrefs keeps the last unit pair of each category and decimalPrefs the number of result
     * places; both are assigned in onCreate before their first use.
     */
    SharedPreferences unitPrefs;
    SharedPreferences decimalPrefs;
    Toolbar toolBar;
    /**
     * Both fields use TYPE_NULL and are never typed into directly: fromEditText shows the keypad
     * input and toEditText the formatted result.
     */
    EditTextLight fromEditText;
    EditTextLight toEditText;
    /**
     * Tapping a field's ripple opens the share dialog for that field's text; tapping a unit ripple
     * opens the unit picker for that side.
     */
    RippleView fromEditRipple;
    RippleView toEditRipple;
    RippleView fromUnitRipple;
    RippleView toUnitRipple;
    TextViewLight fromUnitNameLabel;
    TextViewLight toUnitNameLabel;
    TextViewRegular fromUnitLabel;
    TextViewRegular toUnitLabel;
    /**
     * Holds the unformatted input; its watcher is what runs the conversion after each keypad key.
     */
    TextViewRegular hiddenValueLabel;
    TextViewMedium zeroLabel;
    /**
     * Copied from CalcDisplay.isCommaDecimal in setupDisplay; it decides both the dot key's label
     * and which separator the dot key sends.
     */
    boolean useCommaDecimal = false;
    /**
     * integerFormat renders the keypad digits and whole-number display text. decimalFormat renders
     * results and is replaced from preferences in onCreate and when settings return.
     */
    DecimalFormat integerFormat = new DecimalFormat("0");
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    /**
     * These defaults are overwritten in onCreate by the intent extras and then, unless the screen
     * was opened from search, by the stored pair.
     */
    int fromUnitIndex = 0;
    int toUnitIndex = 1;
    /**
     * Attached to hiddenValueLabel in setupDisplay; only onTextChanged does any work.
     */
    TextWatcher valueWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Recomputes on every change of the hidden raw-value label, not of the visible field.
            // Every path that changes the input must therefore end by writing into
            // hiddenValueLabel. Setting only fromEditText leaves the result showing the old value.
            CommonUnitsActivity.this.updateResult();
        }
    };

    /**
     * Subclasses call this with their category name: AngleActivity passes "angle", so its pair is
     * kept under "angle_last_from_unit" and "angle_last_to_unit".
     */
    CommonUnitsActivity(String unitKey) {
        this.unitKey = unitKey;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.form_common_units);
        // Order matters. bindViews comes first because readIntentExtras writes to the toolbar,
        // unit layout and FAB. readIntentExtras comes before loadLastUnits because loadLastUnits
        // reads the extras and may overwrite the indices just taken from the intent.
        // loadDecimalPrefs comes before setupDisplay because setupDisplay ends in a conversion
        // that formats with decimalFormat and reads the unit arrays.
        bindViews();
        readIntentExtras();
        loadLastUnits();
        loadDecimalPrefs();
        setupDisplay();
        setClickListeners();
        // Runs last, so on the interstitial path the blocking progress dialog only appears once
        // the screen is fully set up.
        setupAds();
    }

    /**
     * Shows either an interstitial or a banner, never both, because the interstitial path returns
     * before the banner call. That path blocks with a non-cancelable progress dialog for 2000 ms,
     * then dismisses it and loads the interstitial. The 1000 ms tick does nothing.
     */
    private void setupAds() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
        if (AdHelper.shouldShowInterstitial()) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            progressDialog.show();
            // CountDownTimer calls back on the thread that created it, here the main thread, so
            // onFinish may dismiss the dialog directly.
            new CountDownTimer(2000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    AdHelper.loadInterstitial(CommonUnitsActivity.this.getApplicationContext());
                }
            }.start();
            return;
        }
        AdHelper.showBanner(getApplicationContext(), linearLayout);
    }

    /**
     * When opened from search ("is_search" true), the indices from the intent are kept. Otherwise
     * the stored pair replaces them, defaulting to 0 and 1. Stored values are used as they are, so
     * they must be valid indexes into the unit arrays.
     */
    private void loadLastUnits() {
        // One preferences file holds the pairs of all categories; the unitKey prefix keeps them
        // apart.
        this.unitPrefs = getSharedPreferences("DfUnitLasConvertedUnit2084", Context.MODE_PRIVATE);
        if (!this.extras.getBoolean("is_search", false)) {
            // The defaults 0 and 1 match the field initialisers, so a category opened for the
            // first time converts from its first unit to its second; for AngleActivity that is rad
            // to °, the first two DEGREES entries.
            this.fromUnitIndex = this.unitPrefs.getInt(this.unitKey + "_last_from_unit", 0);
            this.toUnitIndex = this.unitPrefs.getInt(this.unitKey + "_last_to_unit", 1);
        }
    }

    private void loadDecimalPrefs() {
        this.decimalPrefs = getSharedPreferences("decimalValuePrefsFile", Context.MODE_PRIVATE);
        // The number of places defaults to 3, matching the initial "0.000" pattern. The same key
        // is read again in onActivityResult when settings return.
        this.decimalFormat = PrecisionFormatter.formatWithDecimals(this.decimalPrefs.getInt("decimal_places_value", 3));
    }

    /**
     * Called on back, on pause and before each menu action, so the pair is restored on the next
     * launch that is not from search. apply() writes asynchronously. Failures are only printed, so
     * leaving the screen never fails because of this.
     */
    private void saveLastUnits() {
        try {
            // Both keys go through one editor, so the from and to index are committed together.
            SharedPreferences.Editor editor = this.unitPrefs.edit();
            editor.putInt(this.unitKey + "_last_from_unit", this.fromUnitIndex);
            editor.putInt(this.unitKey + "_last_to_unit", this.toUnitIndex);
            // apply() returns at once, and a getInt made right after still sees the new values,
            // because apply updates the in-memory copy before writing to disk.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes directly without calling super. onPause then saves the same pair a second time.
     */
    @Override
    public void onBackPressed() {
        saveLastUnits();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the pair even when the screen is left some other way than
        // back or the menu, such as switching apps.
        saveLastUnits();
    }

    /**
     * Every id must exist in form_common_units. A view of another type fails its cast here, and a
     * missing id yields null that fails at first use.
     */
    private void bindViews() {
        this.toolBar = (Toolbar) findViewById(R.id.tool_bar);
        this.fromEditText = (EditTextLight) findViewById(R.id.et_from);
        this.toEditText = (EditTextLight) findViewById(R.id.et_to);
        this.fromEditRipple = (RippleView) findViewById(R.id.rv_from_edit_text);
        this.toEditRipple = (RippleView) findViewById(R.id.rv_to_edit_text);
        this.fromUnitRipple = (RippleView) findViewById(R.id.rv_from_unit);
        this.toUnitRipple = (RippleView) findViewById(R.id.rv_to_unit);
        this.fromUnitNameLabel = (TextViewLight) findViewById(R.id.tv_from_unit_name);
        this.toUnitNameLabel = (TextViewLight) findViewById(R.id.tv_to_unit_name);
        this.fromUnitLabel = (TextViewRegular) findViewById(R.id.tv_from_unit);
        this.toUnitLabel = (TextViewRegular) findViewById(R.id.tv_to_unit);
        this.hiddenValueLabel = (TextViewRegular) findViewById(R.id.tv_from_value_hidden);
        this.zeroLabel = (TextViewMedium) findViewById(R.id.tv_zero);
        this.oneLabel = (TextViewMedium) findViewById(R.id.tv_one);
        this.twoLabel = (TextViewMedium) findViewById(R.id.tv_two);
        this.threeLabel = (TextViewMedium) findViewById(R.id.tv_three);
        this.fourLabel = (TextViewMedium) findViewById(R.id.tv_four);
        this.fiveLabel = (TextViewMedium) findViewById(R.id.tv_five);
        this.sixLabel = (TextViewMedium) findViewById(R.id.tv_six);
        this.sevenLabel = (TextViewMedium) findViewById(R.id.tv_seven);
        this.eightLabel = (TextViewMedium) findViewById(R.id.tv_eight);
        this.nineLabel = (TextViewMedium) findViewById(R.id.tv_nine);
        this.dotLabel = (TextViewMedium) findViewById(R.id.tv_dot);
        this.zeroButton = (RippleView) findViewById(R.id.rv_zero);
        this.oneButton = (RippleView) findViewById(R.id.rv_one);
        this.twoButton = (RippleView) findViewById(R.id.rv_two);
        this.threeButton = (RippleView) findViewById(R.id.rv_three);
        this.fourButton = (RippleView) findViewById(R.id.rv_four);
        this.fiveButton = (RippleView) findViewById(R.id.rv_five);
        this.sixButton = (RippleView) findViewById(R.id.rv_six);
        this.sevenButton = (RippleView) findViewById(R.id.rv_seven);
        this.eightButton = (RippleView) findViewById(R.id.rv_eight);
        this.nineButton = (RippleView) findViewById(R.id.rv_nine);
        this.dotButton = (RippleView) findViewById(R.id.rv_dot);
        this.plusMinusButton = (RippleView) findViewById(R.id.rv_plus_minus);
        this.backSpaceButton = (RippleView) findViewById(R.id.rv_back_space);
        this.swapButton = (RippleView) findViewById(R.id.rv_swap);
        this.calculatorFab = (FloatingActionButton) findViewById(R.id.fab_calculator);
        this.unitLayout = (LinearLayout) findViewById(R.id.ll_unit);
    }

    private void setClickListeners() {
        // All eighteen tap targets share this activity's onClick, which branches on the view id.
        this.oneButton.setOnClickListener(this);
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
        this.swapButton.setOnClickListener(this);
        this.fromEditRipple.setOnClickListener(this);
        this.toEditRipple.setOnClickListener(this);
        this.fromUnitRipple.setOnClickListener(this);
        this.toUnitRipple.setOnClickListener(this);
        this.dotButton.setOnClickListener(this);
        // A long press on swap only shows a hint. Returning true consumes the event, so no click
        // follows when the finger lifts.
        this.swapButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Snackbar.make(CommonUnitsActivity.this.unitLayout, CommonUnitsActivity.this.getResources().getString(R.string.swap_text), Snackbar.LENGTH_SHORT).show();
                return true;
            }
        });
        // A long press on backspace resets the input to 0. It updates the display, the static raw
        // value and the hidden label together, so the watcher converts 0.
        this.backSpaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommonUnitsActivity.this.fromEditText.setText(CommonUnitsActivity.this.integerFormat.format(0L));
                CalcDisplay.rawValue = "0";
                CommonUnitsActivity.this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                return false;
            }
        });
        this.calculatorFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(CommonUnitsActivity.this, CalculatorActivity.class);
                // Passes this screen's extras on and uses request code 1, which onActivityResult
                // matches.
                intent.putExtras(CommonUnitsActivity.this.extras);
                CommonUnitsActivity.this.startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result code but RESULT_OK leaves the screen unchanged. The request codes are 1 for
        // the calculator, 10 for search and 11 for settings.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String stringExtra = intent.getStringExtra("calculator_result");
                    // The display gets the value rounded by decimalFormat, while the hidden label
                    // keeps the full string from the calculator. Setting the hidden label fires
                    // the watcher, so the result is converted from the unrounded value.
                    this.fromEditText.setText(this.decimalFormat.format(NumberParser.parseDouble(stringExtra)));
                    this.hiddenValueLabel.setText(stringExtra);
                    break;
                }
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    // A search pick carries its own category and position, so the matching unit
                    // screen is started and this one finishes instead of updating in place.
                    UnitLauncher.startUnitActivity(getApplicationContext(), intent.getIntExtra("searched_unit_category", 0), intent.getIntExtra("searched_unit_position", 0), true);
                    // finish() runs right after the new screen is started, so back from that
                    // screen does not return here.
                    finish();
                    break;
                }
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    // Settings may have changed the number of places, so the format is reloaded
                    // and the result is redrawn from the current input.
                    this.decimalFormat = PrecisionFormatter.formatWithDecimals(this.decimalPrefs.getInt("decimal_places_value", 3));
                    updateResult();
                    break;
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating menu_units gives the toolbar the settings and search actions handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The three ids are checked independently, and the call always falls through to super.
        // Each branch that leaves the screen saves the unit pair first.
        if (itemId == android.R.id.home) {
            // Saving before finish matters because loadLastUnits reads the pair back when the
            // category next opens outside search.
            saveLastUnits();
            finish();
        }
        if (itemId == R.id.action_settings) {
            // Settings opens for a result, so this screen stays underneath and reloads its format
            // on return.
            saveLastUnits();
            Intent intent = new Intent();
            intent.setClass(this, UnitConverterSettingsActivity.class);
            startActivityForResult(intent, 11);
        }
        if (itemId == R.id.action_search) {
            saveLastUnits();
            Intent intent = new Intent();
            intent.setClass(this, SearchUnitsActivity.class);
            // The search screen gets this screen's extras too; its pick comes back with request
            // code 10 and replaces this screen.
            intent.putExtras(this.extras);
            startActivityForResult(intent, 10);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void readIntentExtras() {
        // The launching intent must carry extras, or the next line throws. The array extras are
        // string-array resource ids. "fab_color" is a color resource id, while "tool_bar_color"
        // and "status_color" are color values applied directly. Missing int extras read as 0.
        this.extras = getIntent().getExtras();
        this.fromUnitIndex = this.extras.getInt("from_unit_number");
        this.toUnitIndex = this.extras.getInt("to_unit_number");
        // getStringArray throws if an id is 0 or names no string-array, so all three array extras
        // are required.
        this.unitCodes = getResources().getStringArray(this.extras.getInt("array_unit_code"));
        this.unitNames = getResources().getStringArray(this.extras.getInt("array_unit_name"));
        this.unitNamesEnglish = getResources().getStringArray(this.extras.getInt("array_unit_name_english"));
        // The same color is applied to the toolbar and, below, to the unit layout, so both show
        // the category color.
        this.toolBar.setBackgroundColor(this.extras.getInt("tool_bar_color"));
        // setStatusBarColor exists from API 21; older versions keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(this.extras.getInt("status_color"));
        }
        // This title is read again for the share dialog and for the unit picker's heading, so it
        // must be set before either can open.
        this.toolBar.setTitle(this.extras.getString("toolbar_title"));
        this.unitLayout.setBackgroundColor(this.extras.getInt("tool_bar_color"));
        // From API 23 the color list is resolved against the current theme. Earlier versions use
        // the overload without a theme.
        if (Build.VERSION.SDK_INT >= 23) {
            this.calculatorFab.setBackgroundTintList(getResources().getColorStateList(this.extras.getInt("fab_color"), getTheme()));
        } else {
            this.calculatorFab.setBackgroundTintList(getResources().getColorStateList(this.extras.getInt("fab_color")));
        }
    }

    /**
     * Runs from setupDisplay after readIntentExtras has set the title and color, so
     * setSupportActionBar takes over a toolbar that already shows them; getSupportActionBar
     * returns the toolbar only after that call.
     */
    private void setupToolbar() {
        setSupportActionBar(this.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Taps on the back arrow arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        this.toolBar.setTitleTextColor(Color.WHITE);
    }

    private void setupDisplay() {
        // Read once per screen, so a change of this setting shows only in screens created
        // afterwards.
        this.useCommaDecimal = CalcDisplay.isCommaDecimal();
        // TYPE_NULL keeps the soft keyboard away, so only the on-screen keypad edits the values.
        this.fromEditText.setInputType(InputType.TYPE_NULL);
        this.toEditText.setInputType(InputType.TYPE_NULL);
        // The screen always starts at 1, shown through integerFormat and stored as the literal
        // "1".
        this.fromEditText.setText(this.integerFormat.format(1L));
        // CalcDisplay.rawValue is static and shared, so this resets whatever another screen left
        // there.
        CalcDisplay.rawValue = "1";
        this.hiddenValueLabel.setText(CalcDisplay.rawValue);
        // The watcher is attached only after the initial "1" is written, so that write starts no
        // conversion. The first result comes from updateUnitLabels at the end of this method, once
        // the labels and indices are in place.
        this.hiddenValueLabel.addTextChangedListener(this.valueWatcher);
        setupToolbar();
        setDigitLabels();
        updateUnitLabels();
    }

    /**
     * The digit labels go through integerFormat, so they render the same way as the numbers it
     * writes into the display. The dot label changes only in comma mode; otherwise the layout's
     * own text stays.
     */
    private void setDigitLabels() {
        this.zeroLabel.setText(this.integerFormat.format(0L));
        this.oneLabel.setText(this.integerFormat.format(1L));
        this.twoLabel.setText(this.integerFormat.format(2L));
        this.threeLabel.setText(this.integerFormat.format(3L));
        this.fourLabel.setText(this.integerFormat.format(4L));
        this.fiveLabel.setText(this.integerFormat.format(5L));
        this.sixLabel.setText(this.integerFormat.format(6L));
        this.sevenLabel.setText(this.integerFormat.format(7L));
        this.eightLabel.setText(this.integerFormat.format(8L));
        this.nineLabel.setText(this.integerFormat.format(9L));
        if (this.useCommaDecimal) {
            this.dotLabel.setText(",");
        }
    }

    @Override
    public void onClick(View view) {
        // Each keypad case passes the current display text, the symbol to show and the symbol to
        // store to CalcDisplay.appendInput. It shows the returned text, then copies
        // CalcDisplay.rawValue into the hidden label to fire the conversion. Backspace and sign
        // pass the control words "del" and "sign" in both places.
        switch (view.getId()) {
            case R.id.rv_back_space:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), "del", "del", false));
                // Copying rawValue after appendInput is what starts the conversion; with the two
                // lines reversed, the hidden label would get the value from before this key.
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_dot:
                if (this.useCommaDecimal) {
                    // Comma mode shows and stores ","; the last argument is true only in this
                    // case.
                    this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), ",", ",", true));
                    this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                    break;
                } else {
                    // Dot mode shows and stores "." with the last argument false, like every other
                    // key except the comma.
                    this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), ".", ".", false));
                    this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                    break;
                }
            case R.id.rv_zero:
                // The shown digit comes from integerFormat while the stored digit is always the
                // ASCII literal, so the hidden label parses the same way whatever integerFormat
                // renders.
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(0L), "0", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_four:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(4L), "4", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_five:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(5L), "5", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_six:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(6L), "6", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_one:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(1L), "1", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_two:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(2L), "2", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_three:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(3L), "3", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_seven:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(7L), "7", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_eight:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(8L), "8", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_nine:
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), this.integerFormat.format(9L), "9", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_plus_minus:
                // Sign is a control word like "del": appendInput decides how the shown text and
                // rawValue change.
                this.fromEditText.setText(CalcDisplay.appendInput(this.fromEditText.getText().toString(), "sign", "sign", false));
                this.hiddenValueLabel.setText(CalcDisplay.rawValue);
                break;
            case R.id.rv_from_edit_text:
                // The share dialog and the unit picker open after a 300 ms timer; the 150 ms ticks
                // do nothing.
                new CountDownTimer(300L, 150L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Shares the field as shown, formatted and rounded rather than the raw
                        // value, together with the toolbar title.
                        ShareHelper.showShareDialog(CommonUnitsActivity.this, CommonUnitsActivity.this.toolBar.getTitle().toString(), CommonUnitsActivity.this.fromEditText.getText().toString(), CommonUnitsActivity.this.getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            case R.id.rv_from_unit:
                // Same 300 ms delay as sharing; the picker opens for the from side.
                new CountDownTimer(300L, 150L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        CommonUnitsActivity.this.showUnitPicker(true);
                    }
                }.start();
                break;
            case R.id.rv_to_edit_text:
                // Same as the from field, but shares the converted result.
                new CountDownTimer(300L, 150L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showShareDialog(CommonUnitsActivity.this, CommonUnitsActivity.this.toolBar.getTitle().toString(), CommonUnitsActivity.this.toEditText.getText().toString(), CommonUnitsActivity.this.getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;
            case R.id.rv_to_unit:
                // Opens the picker for the to side after the same 300 ms delay.
                new CountDownTimer(300L, 150L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        CommonUnitsActivity.this.showUnitPicker(false);
                    }
                }.start();
                break;
            case R.id.rv_swap:
                // Swapping recomputes through updateUnitLabels; hiddenValueLabel is not touched,
                // because the input stays the same.
                swapUnits();
                break;
            default:
                break;
        }
        // Runs after every case, keeping the cursor at the end of both fields.
        this.fromEditText.setSelection(this.fromEditText.getText().length());
        this.toEditText.setSelection(this.toEditText.getText().length());
    }

    /**
     * Only the indices change. The input stays, and updateUnitLabels recomputes the result for the
     * new direction. Example: 5 from index 3 to index 4 shows 5000; after the swap it shows 0.005.
     */
    private void swapUnits() {
        int fromIndex = this.fromUnitIndex;
        this.fromUnitIndex = this.toUnitIndex;
        this.toUnitIndex = fromIndex;
        updateUnitLabels();
    }

    /**
     * Lists every unit of the category in the picker dialog. fromMode selects which index is
     * highlighted and which one a tap updates. The adapter holds the dialog so a tap can close it.
     */
    public class UnitListAdapter extends RecyclerView.Adapter {
        /**
         * Built from the context passed in, which showUnitPicker makes this activity.
         */
        private LayoutInflater inflater;
        Context context;
        /**
         * The dialog this list sits in; a row tap dismisses it.
         */
        AlertDialog dialog;
        boolean fromMode;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createRowHolder creates every holder of this adapter.
            bindRow((UnitViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createRowHolder(viewGroup, viewType);
        }

        public UnitListAdapter(Context context, AlertDialog dialog, boolean isFromUnit) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.dialog = dialog;
            this.fromMode = isFromUnit;
        }

        public UnitViewHolder createRowHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot false leaves adding the row to the RecyclerView, which attaches it
            // itself.
            return new UnitViewHolder(this.inflater.inflate(R.layout.row_common_units, viewGroup, false));
        }

        public void bindRow(UnitViewHolder unitViewHolder, int position) {
            // englishNameLabel shows the unitNames entry with its code, and nameLabel shows the
            // unitNamesEnglish entry. All three arrays are read at the same position.
            unitViewHolder.englishNameLabel.setText("( " + CommonUnitsActivity.this.unitNames[position] + " - " + CommonUnitsActivity.this.unitCodes[position] + " )");
            unitViewHolder.symbolLabel.setText(CommonUnitsActivity.this.unitCodes[position]);
            unitViewHolder.nameLabel.setText(CommonUnitsActivity.this.unitNamesEnglish[position]);
            // Only the row at the current index of the side being picked gets the divider color;
            // other rows keep their inflated background.
            if (this.fromMode) {
                if (position == CommonUnitsActivity.this.fromUnitIndex) {
                    unitViewHolder.rowLayout.setBackgroundColor(CommonUnitsActivity.this.getResources().getColor(R.color.divider_color));
                }
            } else if (position == CommonUnitsActivity.this.toUnitIndex) {
                unitViewHolder.rowLayout.setBackgroundColor(CommonUnitsActivity.this.getResources().getColor(R.color.divider_color));
            }
        }

        @Override
        public int getItemCount() {
            return CommonUnitsActivity.this.unitCodes.length;
        }

        class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextViewMedium symbolLabel;
            TextViewLight englishNameLabel;
            TextViewRegular nameLabel;
            LinearLayout rowLayout;

            public UnitViewHolder(View view) {
                // The three texts and the row background are looked up once per holder and reused
                // each time the holder is bound again.
                super(view);
                this.symbolLabel = (TextViewMedium) view.findViewById(R.id.tv_unit_symbol);
                this.englishNameLabel = (TextViewLight) view.findViewById(R.id.tv_unit_name_english);
                this.nameLabel = (TextViewRegular) view.findViewById(R.id.tv_unit_name);
                this.rowLayout = (LinearLayout) view.findViewById(R.id.ll_commmon_units_row_parent);
                // The whole row is the tap target, handled by this holder's onClick.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Updates only the picked side's index and labels. The other side is untouched, so
                // picking the same unit on both sides gives the input back unchanged. The dialog
                // closes before the result is recomputed.
                if (UnitListAdapter.this.fromMode) {
                    // getAdapterPosition gives the row's current position in the adapter, which
                    // equals the unit index because the list shows every unit in array order.
                    CommonUnitsActivity.this.fromUnitIndex = getAdapterPosition();
                    // The labels are set here directly rather than through updateUnitLabels, and
                    // updateResult below then converts with the new index.
                    CommonUnitsActivity.this.fromUnitLabel.setText(CommonUnitsActivity.this.unitCodes[CommonUnitsActivity.this.fromUnitIndex]);
                    CommonUnitsActivity.this.fromUnitNameLabel.setText(CommonUnitsActivity.this.unitNamesEnglish[CommonUnitsActivity.this.fromUnitIndex]);
                } else {
                    CommonUnitsActivity.this.toUnitIndex = getAdapterPosition();
                    CommonUnitsActivity.this.toUnitLabel.setText(CommonUnitsActivity.this.unitCodes[CommonUnitsActivity.this.toUnitIndex]);
                    CommonUnitsActivity.this.toUnitNameLabel.setText(CommonUnitsActivity.this.unitNamesEnglish[CommonUnitsActivity.this.toUnitIndex]);
                }
                UnitListAdapter.this.dialog.dismiss();
                CommonUnitsActivity.this.updateResult();
            }
        }
    }

    /**
     * The dialog is built before the adapter, because the adapter needs it to dismiss on a pick.
     * isFromUnit selects which index is highlighted and updated.
     */
    private void showUnitPicker(final boolean isFromUnit) {
        // The title joins the toolbar title, " - " and either from_text or to_text, so it names
        // both the category and the side.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isFromUnit) {
            builder.setTitle(this.toolBar.getTitle().toString() + " - " + getResources().getString(R.string.from_text));
        } else {
            builder.setTitle(this.toolBar.getTitle().toString() + " - " + getResources().getString(R.string.to_text));
        }
        // The positive button only closes the dialog; it changes no index.
        builder.setPositiveButton(getResources().getString(R.string.common_go_back_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        // Inflated without a parent because the dialog places the view itself through setView.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_common_units, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.rec_common_units);
        recyclerView.setAdapter(new UnitListAdapter(this, dialog, isFromUnit));
        // A vertical LinearLayoutManager lists one unit per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Keeps up to 30 off-screen rows bound.
        recyclerView.setItemViewCacheSize(30);
        if (isFromUnit) {
            // Scrolling to the current index brings the highlighted row into view when the list is
            // longer than the dialog.
            recyclerView.scrollToPosition(this.fromUnitIndex);
        } else {
            recyclerView.scrollToPosition(this.toUnitIndex);
        }
        // Shown only after the adapter, layout manager and scroll position are set.
        dialog.show();
    }

    /**
     * Both indices must be valid for unitCodes and unitNamesEnglish, or this throws. It ends with
     * a conversion, so calling it after any index change also refreshes the result.
     */
    private void updateUnitLabels() {
        // Example: with indices 0 and 1 the labels show the codes and English names of the first
        // two array entries.
        this.fromUnitLabel.setText(this.unitCodes[this.fromUnitIndex]);
        this.fromUnitNameLabel.setText(this.unitNamesEnglish[this.fromUnitIndex]);
        this.toUnitLabel.setText(this.unitCodes[this.toUnitIndex]);
        this.toUnitNameLabel.setText(this.unitNamesEnglish[this.toUnitIndex]);
        updateResult();
    }

    /**
     * Reads the hidden raw value, not the formatted display, so display rounding never feeds back
     * into the result. Example: a calculator result of 1.23456 shows as 1.235 with three places,
     * but the conversion still uses 1.23456. 0.0 is the result shown when no table applies or the
     * conversion throws.
     */
    private void updateResult() {
        // hiddenValueLabel's text comes only from CalcDisplay.rawValue or the calculator's result
        // string, both unformatted.
        Double inputValue = NumberParser.parseDouble(this.hiddenValueLabel.getText().toString());
        // convertValue gets 0.0 as its fallback result, and the returned Double is then rounded by
        // decimalFormat to the places read from decimalPrefs.
        this.toEditText.setText(this.decimalFormat.format(convertValue(inputValue, 0.0d)));
    }

    // Converts value from fromUnitIndex to toUnitIndex; result is what shows when no conversion applies.
    abstract Double convertValue(Double value, Double result);

    /**
     * For a category whose units are multiples of one common unit: factors[i] is unit i in that
     * unit, in the order of the category's arrays, and the result is value × factors[from] ÷
     * factors[to]. Equal units give the input back.
     */
    Double convertByFactors(double[] factors, Double value) {
        // Returning value itself keeps the input exact; multiplying and dividing by the same
        // factor, such as 180 / π, could change the last bits of a double.
        if (this.fromUnitIndex == this.toUnitIndex) {
            return value;
        }
        // Multiplying first converts to the common unit, and dividing then converts to the target.
        // Example: 2 km² to ha in AreaActivity is 2 × 1e6 ÷ 10000 = 200.
        return value * factors[this.fromUnitIndex] / factors[this.toUnitIndex];
    }
}
