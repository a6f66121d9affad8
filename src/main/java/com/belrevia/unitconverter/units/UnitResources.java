/*
 * Holds three fixed lists of Android resource IDs for the converter's 40 unit categories: string
 * titles, drawable icons and colours. Fields of an interface are implicitly public, static and
 * final, so each array is a single instance read directly by index, for example
 * UnitResources.unitTitleIds[i]. Entries are matched purely by position, so their order is the
 * contract between the arrays and any code that indexes them.
 */
package com.belrevia.unitconverter.units;

import com.belrevia.unitconverter.R;

// Parallel arrays: the same index gives a category's title, icon and colour.
public interface UnitResources {

    /**
     * Index 0 is the financial calculators entry and index 1 is temperature. Inserting or removing
     * a title means doing the same at that position in the icon and colour arrays; otherwise later
     * entries pair with the wrong icon, and indexing past the end of the shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] unitTitleIds = new int[]{
            R.string.financial_calculators_text,R.string.temperature_text,R.string.weight_text,
            R.string.length_text,R.string.speed_text,R.string.currency_text, R.string.volume_text, R.string.time_text, R.string.area_text,
            R.string.fuel_text, R.string.pressure_text, R.string.energy_text, R.string.storage_text, R.string.luminance_text,
            R.string.current_text, R.string.force_text, R.string.sound_text,R.string.frequency_text,R.string.image_text,
            R.string.cooking_text,R.string.radiation_text,R.string.resistance_text,R.string.power_text, R.string.flow_text, R.string.concentration_text,
            R.string.angle_text, R.string.magnet_text,R.string.viscosity_text,R.string.torque_text,R.string.density_text,
            R.string.time_zone_text, R.string.conductance_text,R.string.inductance_text,R.string.capacitance_text,R.string.heat_density_text,
            R.string.surface_tension_text, R.string.resolution_text, R.string.permeability_text,R.string.inertia_text, R.string.charge_text
    };

    /**
     * Icons are not unique: index 0 reuses the temperature drawable, and index 30 (time zone)
     * reuses the time drawable from index 7.
     */
    int[] unitIconIds = new int[] {
            R.drawable.ic_unit_temperature,R.drawable.ic_unit_temperature, R.drawable.ic_unit_weight, R.drawable.ic_unit_length,
            R.drawable.ic_unit_speed,R.drawable.ic_unit_currency, R.drawable.ic_unit_volume, R.drawable.ic_unit_time, R.drawable.ic_unit_area,
            R.drawable.ic_unit_fuel, R.drawable.ic_unit_pressure, R.drawable.ic_unit_energy, R.drawable.ic_unit_storage, R.drawable.ic_unit_luminance,
            R.drawable.ic_unit_current, R.drawable.ic_unit_force, R.drawable.ic_unit_sound, R.drawable.ic_unit_frequency, R.drawable.ic_unit_image,
            R.drawable.ic_unit_cooking,R.drawable.ic_unit_radiation,R.drawable.ic_unit_resistance,R.drawable.ic_unit_power, R.drawable.ic_unit_flow_rate,
            R.drawable.ic_unit_concentration, R.drawable.ic_unit_angle, R.drawable.ic_unit_magnet, R.drawable.ic_unit_viscosity, R.drawable.ic_unit_torque,
            R.drawable.ic_unit_density, R.drawable.ic_unit_time, R.drawable.ic_unit_conductance,R.drawable.ic_unit_inductance,R.drawable.ic_unit_capacitance,
            R.drawable.ic_unit_heat_density,R.drawable.ic_unit_surface_tensions,R.drawable.ic_unit_resolution, R.drawable.ic_unit_permeability, R.drawable.ic_unit_inertia,
            R.drawable.ic_unit_charge
    };

    /**
     * Colours repeat across categories, for example red at index 2 (weight) and index 4 (speed),
     * so a colour alone cannot identify a category.
     */
    int[] unitColorIds = new int[]{
            R.color.deep_orange,R.color.light_green,R.color.red,R.color.indigo,R.color.red,R.color.light_blue,R.color.blue_grey,R.color.deep_purple,
            R.color.brown,R.color.orange,R.color.light_blue,R.color.light_blue,R.color.blue_grey,R.color.cyan,R.color.brown, R.color.indigo, R.color.pink,
            R.color.teal,R.color.pink,R.color.amber, R.color.brown,R.color.light_green,R.color.lime,R.color.blue, R.color.red, R.color.green,
            R.color.purple, R.color.teal, R.color.blue, R.color.lime, R.color.red,R.color.light_blue,R.color.green,R.color.purple,R.color.lime,
            R.color.red, R.color.pink, R.color.cyan, R.color.pink, R.color.amber

    };

}
