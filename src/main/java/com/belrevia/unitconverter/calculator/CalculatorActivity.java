/*
 * Runs a calculator screen whose keypad feeds each key press to CalculatorEngine.handleKey, along
 * with the current input text and both text fields, so the engine updates what they show. onCreate
 * binds the views, colors the toolbar and background from the launching intent's extras, sets up
 * the fields and action bar, and then wires every button to onClick. The running values live in
 * static CalculatorEngine fields: the accept menu item returns CalculatorEngine.result to the
 * caller, and onDestroy resets all three values to "0". Tapping either text field opens a share
 * dialog for its text after a short delay.
 */
package com.belrevia.unitconverter.calculator;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlarex.apptools.calculator.CalculatorEngine;
import com.torlarex.apptools.inputtext.EditTextLight;
import com.torlarex.apptools.share.ShareHelper;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;

import java.text.DecimalFormat;

public class CalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the expression being typed. handleKey receives its current string and the field
     * itself, so the engine can rewrite it.
     */
    EditTextLight inputField;
    EditTextLight resultField;

    /**
     * Copied from CalculatorEngine.isDecimalComma() in setupInputState. It decides both the dot
     * key's label and which separator that key sends.
     */
    boolean useDecimalComma = false;
    /**
     * Formats with the default locale, so digit labels and keyed digits follow that locale's digit
     * characters. The third handleKey argument is always the ASCII digit.
     */
    DecimalFormat formatter = new DecimalFormat("0");

    Toolbar toolbar;

    /**
     * Tapping either of these opens the share dialog for inputField or resultField respectively.
     */
    RippleView inputButton, resultButton;
    /**
     * These labels sit on the keypad buttons, and setDigitLabels fills them from formatter.
     */
    TextViewMedium zeroLabel, oneLabel, twoLabel, threeLabel, fourLabel;
    TextViewMedium fiveLabel, sixLabel, sevenLabel, eightLabel, nineLabel, dotLabel;
    RelativeLayout containerLayout;
    /**
     * Each of these buttons is routed to the single onClick handler by setClickListeners.
     */
    RippleView
            zeroButton,
            oneButton, twoButton, threeButton,
            fourButton, fiveButton, sixButton,
            sevenButton, eightButton, nineButton,
            dotButton, plusButton, minusButton,
            backSpaceButton, divideButton, multiplyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_calculator);

        // initViews has to run first, because every later step dereferences the views it looks up.
        // setupInputState also installs the action bar and fills the digit labels.
        initViews();
        applyToolbarColors();
        setupInputState();
        setClickListeners();
    }

    /**
     * Looks up every view by id and casts it to its custom widget type. A layout whose ids or view
     * types differ fails here with a null or a ClassCastException.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        inputField = (EditTextLight) findViewById(R.id.et_input);
        resultField = (EditTextLight) findViewById(R.id.et_result);

        zeroLabel = (TextViewMedium) findViewById(R.id.tv_zero);
        oneLabel = (TextViewMedium) findViewById(R.id.tv_one);
        twoLabel = (TextViewMedium) findViewById(R.id.tv_two);
        threeLabel = (TextViewMedium) findViewById(R.id.tv_three);
        fourLabel = (TextViewMedium) findViewById(R.id.tv_four);
        fiveLabel = (TextViewMedium) findViewById(R.id.tv_five);
        sixLabel = (TextViewMedium) findViewById(R.id.tv_six);
        sevenLabel = (TextViewMedium) findViewById(R.id.tv_seven);
        eightLabel = (TextViewMedium) findViewById(R.id.tv_eight);
        nineLabel = (TextViewMedium) findViewById(R.id.tv_nine);
        dotLabel = (TextViewMedium) findViewById(R.id.tv_dot);

        zeroButton = (RippleView) findViewById(R.id.rv_zero);
        oneButton = (RippleView) findViewById(R.id.rv_one);
        twoButton = (RippleView) findViewById(R.id.rv_two);
        threeButton = (RippleView) findViewById(R.id.rv_three);
        fourButton = (RippleView) findViewById(R.id.rv_four);
        fiveButton = (RippleView) findViewById(R.id.rv_five);
        sixButton = (RippleView) findViewById(R.id.rv_six);
        sevenButton = (RippleView) findViewById(R.id.rv_seven);
        eightButton = (RippleView) findViewById(R.id.rv_eight);
        nineButton = (RippleView) findViewById(R.id.rv_nine);
        dotButton = (RippleView) findViewById(R.id.rv_dot);
        plusButton = (RippleView) findViewById(R.id.rv_plus);
        minusButton = (RippleView) findViewById(R.id.rv_minus);
        backSpaceButton = (RippleView) findViewById(R.id.rv_back_space);

        divideButton = (RippleView) findViewById(R.id.rv_divide);
        multiplyButton = (RippleView) findViewById(R.id.rv_multiply);

        inputButton = (RippleView) findViewById(R.id.rv_input);
        resultButton = (RippleView) findViewById(R.id.rv_result);

        containerLayout = (RelativeLayout) findViewById(R.id.rl_calculator_container_top);
    }

    private void setClickListeners() {
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        backSpaceButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        inputButton.setOnClickListener(this);
        resultButton.setOnClickListener(this);

        // A long press clears only the input text. The result field and the engine's stored values
        // are left as they are, and returning false leaves the long press unconsumed.
        backSpaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                inputField.setText("");
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accept, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // The home arrow closes the screen without setting a result. Both branches still fall
        // through to super at the end.
        if (itemId == android.R.id.home) {
            finish();
        }
        if (itemId == R.id.action_accept) {
            Intent intent = new Intent();
            // Reads the engine's static result at the moment of acceptance, as a String extra
            // under "calculator_result".
            intent.putExtra("calculator_result", CalculatorEngine.result);
            setResult(RESULT_OK, intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void applyToolbarColors() {
        // Expects the launching intent to carry extras. A missing color key makes getInt return 0.
        Bundle bundle = getIntent().getExtras();
        toolbar.setBackgroundColor(bundle.getInt("tool_bar_color"));
        // Window.setStatusBarColor only exists from API 21, so older devices keep their default
        // status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(bundle.getInt("status_color"));
        }
        toolbar.setTitle(getResources().getString(R.string.common_calculate_text));
        // The keypad's top container uses the same color as the toolbar.
        containerLayout.setBackgroundColor(bundle.getInt("tool_bar_color"));
    }

    /**
     * Installs the toolbar as the support action bar, so the accept menu and the back arrow appear
     * on it. It runs after applyToolbarColors has already set the title.
     */
    private void setupActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupInputState() {
        // Read once at creation. A change to the engine's setting later is not picked up while
        // this screen is open.
        useDecimalComma = CalculatorEngine.isDecimalComma();
        // TYPE_NULL keeps the soft keyboard from editing these fields. Text comes only from the keypad.
        inputField.setInputType(InputType.TYPE_NULL);
        resultField.setInputType(InputType.TYPE_NULL);
        setupActionBar();
        setDigitLabels();
    }

    /**
     * Gives each key label the same locale-formatted digit that onClick sends as the display
     * string, so what is shown matches what is typed. The dot label is only replaced in comma mode
     * and otherwise keeps its layout text.
     */
    private void setDigitLabels() {
        zeroLabel.setText(formatter.format(0));
        oneLabel.setText(formatter.format(1));
        twoLabel.setText(formatter.format(2));
        threeLabel.setText(formatter.format(3));
        fourLabel.setText(formatter.format(4));
        fiveLabel.setText(formatter.format(5));
        sixLabel.setText(formatter.format(6));
        sevenLabel.setText(formatter.format(7));
        eightLabel.setText(formatter.format(8));
        nineLabel.setText(formatter.format(9));

        if (useDecimalComma) {
            dotLabel.setText(",");
        }
    }

    @Override
    public void onClick(View v) {

        // Every key case passes the current input, the string to show, the underlying key, a flag,
        // and both fields. Only the comma-mode dot key sets the flag to true: it shows "," while
        // its key is still ".".
        switch (v.getId()) {
            case R.id.rv_zero:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(0), "0", false, inputField, resultField);
                break;
            case R.id.rv_dot:
                if (useDecimalComma) CalculatorEngine.handleKey(inputField.getText().toString(), ",", ".", true, inputField, resultField);
                else CalculatorEngine.handleKey(inputField.getText().toString(), ".", ".", false, inputField, resultField);
                break;
            case R.id.rv_seven:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(7), "7", false, inputField, resultField);
                break;
            case R.id.rv_eight:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(8), "8", false, inputField, resultField);
                break;
            case R.id.rv_nine:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(9), "9", false, inputField, resultField);
                break;
            case R.id.rv_four:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(4), "4", false, inputField, resultField);
                break;
            case R.id.rv_five:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(5), "5", false, inputField, resultField);
                break;
            case R.id.rv_six:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(6), "6", false, inputField, resultField);
                break;
            case R.id.rv_one:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(1), "1", false, inputField, resultField);
                break;
            case R.id.rv_two:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(2), "2", false, inputField, resultField);
                break;
            case R.id.rv_three:
                CalculatorEngine.handleKey(inputField.getText().toString(), formatter.format(3), "3", false, inputField, resultField);
                break;
            case R.id.rv_plus:
                CalculatorEngine.handleKey(inputField.getText().toString(), "+", "+", false, inputField, resultField);
                break;
            case R.id.rv_minus:
                CalculatorEngine.handleKey(inputField.getText().toString(), "-", "-", false, inputField, resultField);
                break;
            case R.id.rv_divide:
                // The division and multiplication signs go through unchanged as both the display
                // string and the key.
                CalculatorEngine.handleKey(inputField.getText().toString(), "\u00f7", "\u00f7", false, inputField, resultField);
                break;
            case R.id.rv_multiply:
                CalculatorEngine.handleKey(inputField.getText().toString(), "\u00d7", "\u00d7", false, inputField, resultField);
                break;
            case R.id.rv_back_space:
                // "del" is passed as both strings and acts as a command key rather than a
                // character.
                CalculatorEngine.handleKey(inputField.getText().toString(), "del", "del", false, inputField, resultField);
                break;
            case R.id.rv_input:
                // The timer serves only as a 300 ms delay before onFinish shows the dialog. Its
                // 150 ms ticks do nothing.
                CountDownTimer shareInputTimer = new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // The share dialog gets the toolbar title as its heading, the field's text
                        // as its content, and a localized back label.
                        ShareHelper.showShareDialog(CalculatorActivity.this, toolbar.getTitle().toString(), inputField.getText().toString(), getResources().getString(R.string.common_go_back_text));
                    }
                };
                shareInputTimer.start();
                break;
            case R.id.rv_result:
                CountDownTimer shareResultTimer = new CountDownTimer(300, 150) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        ShareHelper.showShareDialog(CalculatorActivity.this, toolbar.getTitle().toString(), resultField.getText().toString(), getResources().getString(R.string.common_go_back_text));
                    }
                };
                shareResultTimer.start();
                break;
            default:
                break;
        }
        // Runs after every click, share taps included, and moves both carets to the end of their
        // text. It runs before any delayed dialog opens.
        inputField.setSelection(inputField.getText().length());
        resultField.setSelection(resultField.getText().length());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine keeps these values in static fields that outlive this activity. Resetting
        // them here makes the next calculator start from "0".
        CalculatorEngine.firstValue = "0";
        CalculatorEngine.secondValue = "0";
        CalculatorEngine.result = "0";
    }
}
