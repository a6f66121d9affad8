/*
 * Computes a trip's fuel and cost from three number fields. Each field adds this activity as its
 * TextWatcher, and afterTextChanged calls calculate. calculate parses all three fields anew and
 * writes both results, so the order in which the fields are filled does not matter.
 */
package com.belrevia.unitconverter.tools;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torlarex.apptools.text.TextViewRegular;
import com.belrevia.unitconverter.R;

import java.text.DecimalFormat;

/**
 * The fuel a trip needs and what it costs, from its distance (km), the consumption (litres per
 * 100 km) and the price of a litre. Recomputed on every change of a field.
 */
public class FuelCostActivity extends ToolActivity implements TextWatcher {

    EditText distanceEdit, consumptionEdit, priceEdit;
    TextViewRegular fuelText, costText;

    /**
     * fuelFormat drops trailing zeros and keeps at most two places (16.0 shows as 16, 16.456 as
     * 16.46); costFormat always shows two places (28.8 shows as 28.80).
     */
    DecimalFormat fuelFormat = new DecimalFormat("0.##");
    DecimalFormat costFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_fuel_cost);
        setupToolbar(R.string.fuel_cost_text);

        distanceEdit = (EditText) findViewById(R.id.et_distance);
        consumptionEdit = (EditText) findViewById(R.id.et_consumption);
        priceEdit = (EditText) findViewById(R.id.et_price);
        fuelText = (TextViewRegular) findViewById(R.id.tv_fuel_result);
        costText = (TextViewRegular) findViewById(R.id.tv_cost_result);
        distanceEdit.addTextChangedListener(this);
        consumptionEdit.addTextChangedListener(this);
        // calculate is not called here, so nothing is computed before the first edit of a field.
        priceEdit.addTextChangedListener(this);
    }

    /**
     * fuel = distance × consumption / 100, cost = fuel × price. While a field is empty or not a
     * number both results stay blank.
     */
    private void calculate() {
        try {
            // trim() lets surrounding spaces through; an empty field or a comma decimal such as
            // 1,5 makes parseDouble throw, which lands in the catch below.
            double distance = Double.parseDouble(distanceEdit.getText().toString().trim());
            double consumption = Double.parseDouble(consumptionEdit.getText().toString().trim());
            double price = Double.parseDouble(priceEdit.getText().toString().trim());
            // Example: 250 km at 6.4 L per 100 km gives 250 × 6.4 / 100 = 16 L, and at a price of
            // 1.8 the cost is 16 × 1.8, shown as 28.80.
            double fuel = distance * consumption / 100;
            fuelText.setText(fuelFormat.format(fuel) + " L");
            costText.setText(costFormat.format(fuel * price));
        } catch (NumberFormatException e) {
            fuelText.setText("");
            costText.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        calculate();
    }
}
