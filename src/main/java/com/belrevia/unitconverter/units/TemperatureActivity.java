/*
 * Converts a temperature in two steps: toKelvin on the source index, then fromKelvin on the target
 * index. Both are static switches over the same unit order, with kelvin as the default branch, and
 * equal indexes skip both.
 */
package com.belrevia.unitconverter.units;

/**
 * The temperature converter. Its scales have offsets, so no factor table: a value goes to kelvin
 * and from kelvin to the target scale, in the order of temperature_array (K, °C, °F, °R, °Ré, °Rø,
 * °N, °De).
 */
public class TemperatureActivity extends CommonUnitsActivity {

    public TemperatureActivity() {
        super("temperature");
    }

    @Override
    Double convertValue(Double value, Double result) {
        // Skipping the round trip returns the value bit for bit, where going through kelvin could
        // change its last digits by floating-point rounding.
        if (this.fromUnitIndex == this.toUnitIndex) {
            return value;
        }
        // Example: 100 °C to °F is 100 + 273.15 = 373.15 K, then 373.15 × 9/5 − 459.67 = 212.
        return fromKelvin(toKelvin(value, this.fromUnitIndex), this.toUnitIndex);
    }

    private static double toKelvin(double value, int unit) {
        switch (unit) {
            case 1:
                return value + 273.15;
            case 2:
                return (value + 459.67) * 5 / 9;
            case 3:
                return value * 5 / 9;
            case 4:
                return value * 5 / 4 + 273.15;
            case 5:
                return (value - 7.5) * 40 / 21 + 273.15;
            case 6:
                return value * 100 / 33 + 273.15;
            case 7:
                // Delisle counts downward from the boiling point, so 0 °De is 373.15 K and 150 °De
                // is 273.15 K.
                return 373.15 - value * 2 / 3;
            default:
                return value;
        }
    }

    private static double fromKelvin(double kelvin, int unit) {
        switch (unit) {
            case 1:
                return kelvin - 273.15;
            case 2:
                return kelvin * 9 / 5 - 459.67;
            case 3:
                return kelvin * 9 / 5;
            case 4:
                return (kelvin - 273.15) * 4 / 5;
            case 5:
                return (kelvin - 273.15) * 21 / 40 + 7.5;
            case 6:
                return (kelvin - 273.15) * 33 / 100;
            case 7:
                return (373.15 - kelvin) * 3 / 2;
            default:
                return kelvin;
        }
    }
}
