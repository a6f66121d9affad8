/*
 * Builds a flat, searchable list of every unit the converter offers by reading parallel
 * string-array resources through the stored Context. The constructor sums the lengths of 38
 * localized name arrays once, and buildUnits walks the same 38 arrays in a fixed order to create
 * one UnitItem per entry. Each item combines a category number, its index inside that category's
 * array, the localized name, the English name, the abbreviation, an icon and a color resource.
 * Both passes read the arrays through the same two helpers, so the cached total matches the size
 * of the built list as long as the resources stay the same.
 */
package com.belrevia.unitconverter.search;

import android.content.Context;

import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.units.UnitResources;

import java.util.ArrayList;
import java.util.List;

/**
 * The unitColorIds table used in buildUnits is not declared here, so it comes from the
 * UnitResources interface this class implements. Its slots are indexed by the same category
 * numbers passed to UnitItem, with the exceptions noted below.
 */
public class UnitCatalog implements UnitResources {

    /**
     * Every resource lookup goes through this Context, so it must be set before any helper runs.
     * It is package-private, so code in the same package can also read or replace it.
     */
    Context context;
    /**
     * This is the sum of all 38 base array lengths. It is computed once in the constructor and not
     * recomputed afterwards, so it reflects the resources as they resolved at construction time.
     */
    private int totalCount;

    /**
     * The assignment order matters: computeTotalCount calls getArrayLength, which uses context, so
     * storing context first avoids a NullPointerException during construction.
     */
    UnitCatalog(Context context) {
        this.context = context;
        totalCount = computeTotalCount();
    }

    /**
     * This returns the cached count rather than rereading the resources. Because it sums the same
     * arrays that buildUnits loops over, it equals the size of the list buildUnits returns.
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Each call returns a new list. For each category, the loop bound is the length of the
     * localized base array. The name, English name and abbreviation are then read at the same
     * index from the three parallel arrays, so the _english and _abbr arrays must have at least as
     * many entries as the base array, or getArrayItem throws. Example: if temperature_array has 3
     * entries, the list starts with items (1,0), (1,1) and (1,2), and the first weight item (2,0)
     * lands at list position 3.
     */
    public List<UnitItem> buildUnits() {
        // Presizing with the cached total lets the ArrayList hold every item without growing,
        // provided the resources have not changed since construction.
        List<UnitItem> units = new ArrayList<>(totalCount);

        // The first argument is the category number and the second is the position within that
        // category's arrays. For most categories the color comes from unitColorIds at the slot
        // equal to the category number, so temperature (1) uses unitColorIds[1].
        for (int i = 0; i < getArrayLength(R.array.temperature_array); i++)
            units.add(new UnitItem(1, i, getArrayItem(R.array.temperature_array, i), getArrayItem(R.array.temperature_array_english, i), getArrayItem(R.array.temperature_array_abbr, i), R.drawable.ic_unit_temperature, unitColorIds[1]));

        for (int i = 0; i < getArrayLength(R.array.weight_array); i++)
            units.add(new UnitItem(2, i, getArrayItem(R.array.weight_array, i), getArrayItem(R.array.weight_array_english, i), getArrayItem(R.array.weight_array_abbr, i), R.drawable.ic_unit_weight, unitColorIds[2]));


        for (int i = 0; i < getArrayLength(R.array.length_array); i++)
            units.add(new UnitItem(3, i, getArrayItem(R.array.length_array, i), getArrayItem(R.array.length_array_english, i), getArrayItem(R.array.length_array_abbr, i), R.drawable.ic_unit_length, unitColorIds[3]));


        for (int i = 0; i < getArrayLength(R.array.speed_array); i++)
            units.add(new UnitItem(4, i, getArrayItem(R.array.speed_array, i), getArrayItem(R.array.speed_array_english, i), getArrayItem(R.array.speed_array_abbr, i), R.drawable.ic_unit_speed, unitColorIds[4]));


        // Metric volume uses category 999 rather than a small number. Its color comes from slot 6,
        // so the category number and the color slot differ here.
        for (int i = 0; i < getArrayLength(R.array.volume_array); i++)
            units.add(new UnitItem(999, i, getArrayItem(R.array.volume_array, i), getArrayItem(R.array.volume_array_english, i), getArrayItem(R.array.volume_array_abbr, i), R.drawable.ic_unit_volume, unitColorIds[6]));


        // Imperial volume gets its own category, 998, but shares the same volume icon and color
        // slot 6 as category 999. As a result, both volume lists look alike in the results.
        for (int i = 0; i < getArrayLength(R.array.volume_imperial_array); i++)
            units.add(new UnitItem(998, i, getArrayItem(R.array.volume_imperial_array, i), getArrayItem(R.array.volume_imperial_array_english, i), getArrayItem(R.array.volume_imperial_array_abbr, i), R.drawable.ic_unit_volume, unitColorIds[6]));


        for (int i = 0; i < getArrayLength(R.array.time_array); i++)
            units.add(new UnitItem(7, i, getArrayItem(R.array.time_array, i), getArrayItem(R.array.time_array_english, i), getArrayItem(R.array.time_array_abbr, i), R.drawable.ic_unit_time, unitColorIds[7]));


        for (int i = 0; i < getArrayLength(R.array.area_array); i++)
            units.add(new UnitItem(8, i, getArrayItem(R.array.area_array, i), getArrayItem(R.array.area_array_english, i), getArrayItem(R.array.area_array_abbr, i), R.drawable.ic_unit_area, unitColorIds[8]));


        for (int i = 0; i < getArrayLength(R.array.fuel_array); i++)
            units.add(new UnitItem(9, i, getArrayItem(R.array.fuel_array, i), getArrayItem(R.array.fuel_array_english, i), getArrayItem(R.array.fuel_array_abbr, i), R.drawable.ic_unit_fuel, unitColorIds[9]));


        for (int i = 0; i < getArrayLength(R.array.pressure_array); i++)
            units.add(new UnitItem(10, i, getArrayItem(R.array.pressure_array, i), getArrayItem(R.array.pressure_array_english, i), getArrayItem(R.array.pressure_array_abbr, i), R.drawable.ic_unit_pressure, unitColorIds[10]));


        for (int i = 0; i < getArrayLength(R.array.energy_array); i++)
            units.add(new UnitItem(11, i, getArrayItem(R.array.energy_array, i), getArrayItem(R.array.energy_array_english, i), getArrayItem(R.array.energy_array_abbr, i), R.drawable.ic_unit_energy, unitColorIds[11]));


        for (int i = 0; i < getArrayLength(R.array.storage_array); i++)
            units.add(new UnitItem(12, i, getArrayItem(R.array.storage_array, i), getArrayItem(R.array.storage_array_english, i), getArrayItem(R.array.storage_array_abbr, i), R.drawable.ic_unit_storage, unitColorIds[12]));


        // Luminance takes its color straight from R.color.brown instead of unitColorIds[13]. Any
        // change to the color table will therefore not affect this category.
        for (int i = 0; i < getArrayLength(R.array.luminance_array); i++)
            units.add(new UnitItem(13, i, getArrayItem(R.array.luminance_array, i), getArrayItem(R.array.luminance_array_english, i), getArrayItem(R.array.luminance_array_abbr, i), R.drawable.ic_unit_luminance, R.color.brown));


        for (int i = 0; i < getArrayLength(R.array.current_array); i++)
            units.add(new UnitItem(14, i, getArrayItem(R.array.current_array, i), getArrayItem(R.array.current_array_english, i), getArrayItem(R.array.current_array_abbr, i), R.drawable.ic_unit_current, unitColorIds[14]));


        for (int i = 0; i < getArrayLength(R.array.force_array); i++)
            units.add(new UnitItem(15, i, getArrayItem(R.array.force_array, i), getArrayItem(R.array.force_array_english, i), getArrayItem(R.array.force_array_abbr, i), R.drawable.ic_unit_force, unitColorIds[15]));


        for (int i = 0; i < getArrayLength(R.array.sound_array); i++)
            units.add(new UnitItem(16, i, getArrayItem(R.array.sound_array, i), getArrayItem(R.array.sound_array_english, i), getArrayItem(R.array.sound_array_abbr, i), R.drawable.ic_unit_sound, unitColorIds[16]));


        for (int i = 0; i < getArrayLength(R.array.frequency_array); i++)
            units.add(new UnitItem(17, i, getArrayItem(R.array.frequency_array, i), getArrayItem(R.array.frequency_array_english, i), getArrayItem(R.array.frequency_array_abbr, i), R.drawable.ic_unit_frequency, unitColorIds[17]));


        for (int i = 0; i < getArrayLength(R.array.image_array); i++)
            units.add(new UnitItem(18, i, getArrayItem(R.array.image_array, i), getArrayItem(R.array.image_array_english, i), getArrayItem(R.array.image_array_abbr, i), R.drawable.ic_unit_image, unitColorIds[18]));


        // From here, the categories are appended in the order 25–29, then 22–24, then 19–21, then
        // 31–39. List order follows the order of these loops, not the category numbers.
        for (int i = 0; i < getArrayLength(R.array.angle_array); i++)
            units.add(new UnitItem(25, i, getArrayItem(R.array.angle_array, i), getArrayItem(R.array.angle_array_english, i), getArrayItem(R.array.angle_array_abbr, i), R.drawable.ic_unit_angle, unitColorIds[25]));


        for (int i = 0; i < getArrayLength(R.array.magnet_array); i++)
            units.add(new UnitItem(26, i, getArrayItem(R.array.magnet_array, i), getArrayItem(R.array.magnet_array_english, i), getArrayItem(R.array.magnet_array_abbr, i), R.drawable.ic_unit_magnet, unitColorIds[26]));


        for (int i = 0; i < getArrayLength(R.array.viscosity_array); i++)
            units.add(new UnitItem(27, i, getArrayItem(R.array.viscosity_array, i), getArrayItem(R.array.viscosity_array_english, i), getArrayItem(R.array.viscosity_array_abbr, i), R.drawable.ic_unit_viscosity, unitColorIds[27]));


        for (int i = 0; i < getArrayLength(R.array.torque_array); i++)
            units.add(new UnitItem(28, i, getArrayItem(R.array.torque_array, i), getArrayItem(R.array.torque_array_english, i), getArrayItem(R.array.torque_array_abbr, i), R.drawable.ic_unit_torque, unitColorIds[28]));


        for (int i = 0; i < getArrayLength(R.array.density_array); i++)
            units.add(new UnitItem(29, i, getArrayItem(R.array.density_array, i), getArrayItem(R.array.density_array_english, i), getArrayItem(R.array.density_array_abbr, i), R.drawable.ic_unit_density, unitColorIds[29]));


        for (int i = 0; i < getArrayLength(R.array.power_array); i++)
            units.add(new UnitItem(22, i, getArrayItem(R.array.power_array, i), getArrayItem(R.array.power_array_english, i), getArrayItem(R.array.power_array_abbr, i), R.drawable.ic_unit_power, unitColorIds[22]));


        for (int i = 0; i < getArrayLength(R.array.flow_array); i++)
            units.add(new UnitItem(23, i, getArrayItem(R.array.flow_array, i), getArrayItem(R.array.flow_array_english, i), getArrayItem(R.array.flow_array_abbr, i), R.drawable.ic_unit_flow_rate, unitColorIds[23]));


        for (int i = 0; i < getArrayLength(R.array.concentration_array); i++)
            units.add(new UnitItem(24, i, getArrayItem(R.array.concentration_array, i), getArrayItem(R.array.concentration_array_english, i), getArrayItem(R.array.concentration_array_abbr, i), R.drawable.ic_unit_concentration, unitColorIds[24]));


        // Cooking is category 19, even though it is added after categories 22–24. Its color index
        // matches its number.
        for (int i = 0; i < getArrayLength(R.array.cooking_array); i++)
            units.add(new UnitItem(19, i, getArrayItem(R.array.cooking_array, i), getArrayItem(R.array.cooking_array_english, i), getArrayItem(R.array.cooking_array_abbr, i), R.drawable.ic_unit_cooking, unitColorIds[19]));


        for (int i = 0; i < getArrayLength(R.array.radiation_array); i++)
            units.add(new UnitItem(20, i, getArrayItem(R.array.radiation_array, i), getArrayItem(R.array.radiation_array_english, i), getArrayItem(R.array.radiation_array_abbr, i), R.drawable.ic_unit_radiation, unitColorIds[20]));


        for (int i = 0; i < getArrayLength(R.array.resistance_array); i++)
            units.add(new UnitItem(21, i, getArrayItem(R.array.resistance_array, i), getArrayItem(R.array.resistance_array_english, i), getArrayItem(R.array.resistance_array_abbr, i), R.drawable.ic_unit_resistance, unitColorIds[21]));


        // Conductance starts the 31–39 run. No loop in this method creates category 30.
        for (int i = 0; i < getArrayLength(R.array.conductance_array); i++)
            units.add(new UnitItem(31, i, getArrayItem(R.array.conductance_array, i), getArrayItem(R.array.conductance_array_english, i), getArrayItem(R.array.conductance_array_abbr, i), R.drawable.ic_unit_conductance, unitColorIds[31]));


        for (int i = 0; i < getArrayLength(R.array.inductance_array); i++)
            units.add(new UnitItem(32, i, getArrayItem(R.array.inductance_array, i), getArrayItem(R.array.inductance_array_english, i), getArrayItem(R.array.inductance_array_abbr, i), R.drawable.ic_unit_inductance, unitColorIds[32]));


        for (int i = 0; i < getArrayLength(R.array.capacitance_array); i++)
            units.add(new UnitItem(33, i, getArrayItem(R.array.capacitance_array, i), getArrayItem(R.array.capacitance_array_english, i), getArrayItem(R.array.capacitance_array_abbr, i), R.drawable.ic_unit_capacitance, unitColorIds[33]));


        for (int i = 0; i < getArrayLength(R.array.heat_density_array); i++)
            units.add(new UnitItem(34, i, getArrayItem(R.array.heat_density_array, i), getArrayItem(R.array.heat_density_array_english, i), getArrayItem(R.array.heat_density_array_abbr, i), R.drawable.ic_unit_heat_density, unitColorIds[34]));


        for (int i = 0; i < getArrayLength(R.array.surface_tension_array); i++)
            units.add(new UnitItem(35, i, getArrayItem(R.array.surface_tension_array, i), getArrayItem(R.array.surface_tension_array_english, i), getArrayItem(R.array.surface_tension_array_abbr, i), R.drawable.ic_unit_surface_tensions, unitColorIds[35]));


        for (int i = 0; i < getArrayLength(R.array.resolution_array); i++)
            units.add(new UnitItem(36, i, getArrayItem(R.array.resolution_array, i), getArrayItem(R.array.resolution_array_english, i), getArrayItem(R.array.resolution_array_abbr, i), R.drawable.ic_unit_resolution, unitColorIds[36]));


        for (int i = 0; i < getArrayLength(R.array.permeability_array); i++)
            units.add(new UnitItem(37, i, getArrayItem(R.array.permeability_array, i), getArrayItem(R.array.permeability_array_english, i), getArrayItem(R.array.permeability_array_abbr, i), R.drawable.ic_unit_permeability, unitColorIds[37]));


        for (int i = 0; i < getArrayLength(R.array.inertia_array); i++)
            units.add(new UnitItem(38, i, getArrayItem(R.array.inertia_array, i), getArrayItem(R.array.inertia_array_english, i), getArrayItem(R.array.inertia_array_abbr, i), R.drawable.ic_unit_inertia, unitColorIds[38]));


        for (int i = 0; i < getArrayLength(R.array.charge_array); i++)
            units.add(new UnitItem(39, i, getArrayItem(R.array.charge_array, i), getArrayItem(R.array.charge_array_english, i), getArrayItem(R.array.charge_array_abbr, i), R.drawable.ic_unit_charge, unitColorIds[39]));


        return units;
    }

    /**
     * Each call loads the whole array from resources and then indexes into it. In buildUnits this
     * means three full array loads per item, plus one more for the loop condition on each pass. An
     * index at or past the array's length throws ArrayIndexOutOfBoundsException.
     */
    private String getArrayItem(int arrayId, int index) {
        return context.getResources().getStringArray(arrayId)[index];
    }

    /**
     * This adds the lengths of the same 38 base arrays that buildUnits iterates. Only the base
     * arrays are counted, not the _english or _abbr ones. Example: if every category had 4
     * entries, the total would be 38 × 4 = 152. Adding a category means adding both a loop in
     * buildUnits and a term here, or the capacity and getTotalCount drift from the real list size.
     */
    private int computeTotalCount() {
        return (getArrayLength(R.array.temperature_array) +
                getArrayLength(R.array.weight_array) +
                getArrayLength(R.array.length_array) +
                getArrayLength(R.array.speed_array) +
                getArrayLength(R.array.volume_array) +
                getArrayLength(R.array.volume_imperial_array) +
                getArrayLength(R.array.time_array) +
                getArrayLength(R.array.area_array) +
                getArrayLength(R.array.fuel_array) +
                getArrayLength(R.array.pressure_array) +
                getArrayLength(R.array.energy_array) +
                getArrayLength(R.array.storage_array) +
                getArrayLength(R.array.luminance_array) +
                getArrayLength(R.array.current_array) +
                getArrayLength(R.array.force_array) +
                getArrayLength(R.array.sound_array) + getArrayLength(R.array.frequency_array) + getArrayLength(R.array.image_array) +
                getArrayLength(R.array.angle_array) + getArrayLength(R.array.magnet_array) +
                getArrayLength(R.array.viscosity_array) +
                getArrayLength(R.array.torque_array) +
                getArrayLength(R.array.density_array) +
                getArrayLength(R.array.power_array) +
                getArrayLength(R.array.flow_array) +
                getArrayLength(R.array.concentration_array) +
                getArrayLength(R.array.cooking_array) +
                getArrayLength(R.array.radiation_array) +
                getArrayLength(R.array.resistance_array) +
                getArrayLength(R.array.conductance_array) +
                getArrayLength(R.array.inductance_array) +
                getArrayLength(R.array.capacitance_array) + getArrayLength(R.array.heat_density_array) +
                getArrayLength(R.array.surface_tension_array) +
                getArrayLength(R.array.resolution_array) +
                getArrayLength(R.array.permeability_array) +
                getArrayLength(R.array.inertia_array) +
                getArrayLength(R.array.charge_array)
        );
    }

    /**
     * This returns the entry count of the localized array for the current resource configuration.
     * It serves as both the loop bound in buildUnits and each term in computeTotalCount.
     */
    private int getArrayLength(int arrayId) {
        return context.getResources().getStringArray(arrayId).length;
    }

}
