/*
 * Opens the converter screen for a numeric category. startUnitActivity switches on the category
 * number and asks buildUnitArguments for a Bundle holding theme colors, unit-array resource ids, a
 * title and the starting unit numbers. It attaches that Bundle to an explicit Intent for the
 * matching activity and starts it through the given Context. buildUnitArguments is the only place
 * the extra keys are written, so every launched screen gets the same set of keys. The isSearch
 * flag has two effects: it adds task flags to the Intent, and it is stored in the Bundle as
 * is_search. No state is kept between calls, and each launch builds a new Bundle and Intent.
 */
package com.belrevia.unitconverter.units;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.currency.CurrencyActivity;
import com.belrevia.unitconverter.tools.timezone.TimeZoneActivity;

/**
 * Every member shown is static, so callers use UnitLauncher.startUnitActivity directly without
 * creating an instance.
 */
public class UnitLauncher implements UnitResources{


    /**
     * Starts the screen for unitNumber. units is passed on unchanged as from_unit_number, and
     * isSearch adds the NEW_TASK and CLEAR_TOP flags. The numbers are neither contiguous nor
     * sorted. Each of 1 to 5, 7 to 39, 998 and 999 maps to one activity. Any other value,
     * including 0 or a negative, reaches default and starts nothing without telling the caller.
     * context must not be null, because it resolves colors and the title and also starts the
     * activity. A failed resource lookup therefore throws before anything is launched.
     */
    public static void startUnitActivity(Context context, int unitNumber, int units, boolean isSearch){

        // Assigned in exactly one case before it is used. The default branch never touches it,
        // which Java allows because nothing reads it after the switch.
        Bundle extras;

        // Every case ends in break, so the order of the cases has no effect and nothing falls
        // through. A new category needs its own case with an unused number, because a duplicate
        // case label does not compile.
        switch (unitNumber){
            case 2:
                // The arguments are positional: status color, toolbar color, abbreviation array,
                // name array, English name array, title string, fab color, then context, units and
                // isSearch. In every call the _dark variant comes first and so becomes the status
                // color. Here red_dark goes to the status bar and red to the toolbar.
                extras = buildUnitArguments(
                        R.color.red_dark,
                        R.color.red,
                        R.array.weight_array_abbr,
                        R.array.weight_array,
                        R.array.weight_array_english,
                        R.string.weight_text,
                        R.color.blue, context, units, isSearch
                );
                // The Intent is explicit and names WeightActivity directly, so no intent filter is
                // involved in resolving it.
                Intent WeightIntent = new Intent(context, WeightActivity.class);

                // Only search launches get these flags. NEW_TASK lets startActivity run from a
                // Context that is not an Activity. CLEAR_TOP removes the activities above an
                // existing instance of the target in its task, so the back stack does not gain a
                // duplicate. Normal launches push onto the caller's task as usual.
                if(isSearch){WeightIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); WeightIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}

                // The extras must be attached before startActivity. Once the Intent has been
                // handed to the system, later changes to the Bundle or Intent do not reach the
                // launched screen.
                WeightIntent.putExtras(extras);
                // startActivity throws ActivityNotFoundException if the target class is not
                // declared in the manifest, and nothing in this method catches it.
                context.startActivity(WeightIntent);
                break;
            case 3:
                // For length the fab color is indigo, which matches the toolbar color. fab_color
                // is passed on as a resource id, whereas the two bar colors are resolved to color
                // values.
                extras = buildUnitArguments(
                        R.color.indigo_dark,
                        R.color.indigo,
                        R.array.length_array_abbr,
                        R.array.length_array,
                        R.array.length_array_english,
                        R.string.length_text,
                        R.color.indigo,context,units, isSearch
                );
                Intent LengthIntent = new Intent(context, LengthActivity.class);
                // Every case repeats this same pair of flags. Changing how search launches behave
                // means editing each case, because the flags are not set in one shared place.
                if(isSearch){LengthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); LengthIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}

                LengthIntent.putExtras(extras);
                context.startActivity(LengthIntent);
                break;
            case 1:
                // Temperature uses number 1 even though it appears after 2 and 3 in the switch.
                // Because each case breaks, its position has no effect. The light_green bars pair
                // with a deep_orange fab.
                extras = buildUnitArguments(
                        R.color.light_green_dark,
                        R.color.light_green,
                        R.array.temperature_array_abbr,
                        R.array.temperature_array,
                        R.array.temperature_array_english,
                        R.string.temperature_text,
                        R.color.deep_orange,context,units, isSearch
                );
                Intent TemperatureIntent = new Intent(context, TemperatureActivity.class);
                if(isSearch){TemperatureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); TemperatureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}

                TemperatureIntent.putExtras(extras);
                context.startActivity(TemperatureIntent);
                break;
            case 8:
                // Area (8) uses brown bars with a deep_orange fab. Force (15) and radiation (20)
                // use the same bar colors and differ only in fab color, title and arrays.
                extras = buildUnitArguments(
                        R.color.brown_dark,
                        R.color.brown,
                        R.array.area_array_abbr,
                        R.array.area_array,
                        R.array.area_array_english,
                        R.string.area_text,
                        R.color.deep_orange,context,units, isSearch
                );
                Intent AreaIntent = new Intent(context, AreaActivity.class);
                if(isSearch){AreaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); AreaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}

                AreaIntent.putExtras(extras);
                context.startActivity(AreaIntent);
                break;
            case 999:
                // 999, like 998, lies far outside the run from 1 to 39. 999 opens VolumeActivity
                // with the plain volume arrays, and 998 opens VolumeImperialActivity with a
                // separate imperial set.
                extras = buildUnitArguments(
                        R.color.blue_grey_dark,
                        R.color.blue_grey,
                        R.array.volume_array_abbr,
                        R.array.volume_array,
                        R.array.volume_array_english,
                        R.string.volume_text,
                        R.color.light_green,context,units, isSearch
                );
                Intent VolumeIntent = new Intent(context, VolumeActivity.class);
                if(isSearch){VolumeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); VolumeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                VolumeIntent.putExtras(extras);
                context.startActivity(VolumeIntent);
                break;
            case 4:
                // Weight, speed, time zone, concentration and surface tension all use the red pair
                // for their bars. Speed differs from weight on screen only by its orange fab, its
                // title and its arrays.
                extras = buildUnitArguments(
                        R.color.red_dark,
                        R.color.red,
                        R.array.speed_array_abbr,
                        R.array.speed_array,
                        R.array.speed_array_english,
                        R.string.speed_text,
                        R.color.orange,context,units, isSearch
                );
                Intent SpeedIntent = new Intent(context, SpeedActivity.class);
                if(isSearch){SpeedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); SpeedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                SpeedIntent.putExtras(extras);
                context.startActivity(SpeedIntent);
                break;
            case 7:
                // Time (7) and time zone (30) open different activities. Only 30 targets the tools
                // package and sends zero array ids.
                extras = buildUnitArguments(
                        R.color.deep_purple_dark,
                        R.color.deep_purple,
                        R.array.time_array_abbr,
                        R.array.time_array,
                        R.array.time_array_english,
                        R.string.time_text,
                        R.color.indigo,context,units, isSearch
                );
                Intent TimeIntent = new Intent(context, TimeActivity.class);
                if(isSearch){TimeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); TimeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                TimeIntent.putExtras(extras);
                context.startActivity(TimeIntent);
                break;
            // Time zone has no unit arrays, so 0 is passed for all three array ids and stored as
            // is. TimeZoneActivity must not look these keys up as resources, since 0 is never a
            // valid resource id and a lookup with it throws Resources.NotFoundException. Colors,
            // title, unit numbers and is_search are still sent.
            case 30:
                extras = buildUnitArguments(
                        R.color.red_dark,
                        R.color.red,
                        0,
                        0,
                        0,
                        R.string.time_zone_text,
                        R.color.indigo,context,units, isSearch
                );
                // TimeZoneActivity comes from the imported tools.timezone package, not from this
                // units package. It still receives the same Bundle keys as the unit screens.
                Intent TimeZoneIntent = new Intent(context, TimeZoneActivity.class);
                if(isSearch){TimeZoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); TimeZoneIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                TimeZoneIntent.putExtras(extras);
                context.startActivity(TimeZoneIntent);
                break;
            case 5:
                // Like time zone, currency passes 0 for all three array ids. Those zeros are
                // stored as they are, because buildUnitArguments never resolves the array
                // parameters. The light_blue bars and the currency title are resolved as usual.
                extras = buildUnitArguments(
                        R.color.light_blue_dark,
                        R.color.light_blue,
                        0,
                        0,
                        0,
                        R.string.currency_text,
                        R.color.indigo,context,units, isSearch
                );
                // CurrencyActivity is imported from the currency package. The Bundle it receives
                // has exactly the same keys as every other screen launched here.
                Intent CurrencyIntent = new Intent(context, CurrencyActivity.class);
                if(isSearch){CurrencyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); CurrencyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                CurrencyIntent.putExtras(extras);
                context.startActivity(CurrencyIntent);
                break;
            case 9:
                extras = buildUnitArguments(
                        R.color.orange_dark,
                        R.color.orange,
                        R.array.fuel_array_abbr,
                        R.array.fuel_array,
                        R.array.fuel_array_english,
                        R.string.fuel_text,
                        R.color.lime,context,units, isSearch
                );
                Intent FuelIntent = new Intent(context, FuelActivity.class);
                if(isSearch){FuelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); FuelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                FuelIntent.putExtras(extras);
                context.startActivity(FuelIntent);
                break;
            case 10:
                // For pressure the fab color is light_blue, the same color as its toolbar.
                // Currency, pressure, energy and conductance all share these light_blue bars.
                extras = buildUnitArguments(
                        R.color.light_blue_dark,
                        R.color.light_blue,
                        R.array.pressure_array_abbr,
                        R.array.pressure_array,
                        R.array.pressure_array_english,
                        R.string.pressure_text,
                        R.color.light_blue,context,units, isSearch
                );
                Intent PressureIntent = new Intent(context, PressureActivity.class);
                if(isSearch){PressureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); PressureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                PressureIntent.putExtras(extras);
                context.startActivity(PressureIntent);
                break;
            case 11:
                // Energy uses the same light_blue bar pair as pressure but has an orange fab. Only
                // the fab, the title and the arrays tell the two apart.
                extras = buildUnitArguments(
                        R.color.light_blue_dark,
                        R.color.light_blue,
                        R.array.energy_array_abbr,
                        R.array.energy_array,
                        R.array.energy_array_english,
                        R.string.energy_text,
                        R.color.orange,context,units, isSearch
                );
                Intent EnergyIntent = new Intent(context, EnergyActivity.class);
                if(isSearch){EnergyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); EnergyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                EnergyIntent.putExtras(extras);
                context.startActivity(EnergyIntent);
                break;
            case 12:
                // Storage (12) uses the green bar pair with an indigo fab. Angle (25) and
                // inductance (32) use the same green bars with an orange fab.
                extras = buildUnitArguments(
                        R.color.green_dark,
                        R.color.green,
                        R.array.storage_array_abbr,
                        R.array.storage_array,
                        R.array.storage_array_english,
                        R.string.storage_text,
                        R.color.indigo,context,units, isSearch
                );
                Intent StorageIntent = new Intent(context, StorageActivity.class);
                if(isSearch){StorageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); StorageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                StorageIntent.putExtras(extras);
                context.startActivity(StorageIntent);
                break;
            case 13:
                extras = buildUnitArguments(
                        R.color.blue_grey_dark,
                        R.color.blue_grey,
                        R.array.luminance_array_abbr,
                        R.array.luminance_array,
                        R.array.luminance_array_english,
                        R.string.luminance_text,
                        R.color.lime,context,units, isSearch
                );
                Intent LuminanceIntent = new Intent(context, LuminanceActivity.class);
                if(isSearch){LuminanceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); LuminanceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                LuminanceIntent.putExtras(extras);
                context.startActivity(LuminanceIntent);
                break;
            case 14:
                extras = buildUnitArguments(
                        R.color.cyan_dark,
                        R.color.cyan,
                        R.array.current_array_abbr,
                        R.array.current_array,
                        R.array.current_array_english,
                        R.string.current_text,
                        R.color.cyan,context,units, isSearch
                );
                Intent CurrentIntent = new Intent(context, CurrentActivity.class);
                if(isSearch){CurrentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); CurrentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                CurrentIntent.putExtras(extras);
                context.startActivity(CurrentIntent);
                break;
            case 15:
                extras = buildUnitArguments(
                        R.color.brown_dark,
                        R.color.brown,
                        R.array.force_array_abbr,
                        R.array.force_array,
                        R.array.force_array_english,
                        R.string.force_text,
                        R.color.blue_grey,context,units, isSearch
                );
                Intent ForceIntent = new Intent(context, ForceActivity.class);
                if(isSearch){ForceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); ForceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                ForceIntent.putExtras(extras);
                context.startActivity(ForceIntent);
                break;
            case 16:
                extras = buildUnitArguments(
                        R.color.indigo_dark,
                        R.color.indigo,
                        R.array.sound_array_abbr,
                        R.array.sound_array,
                        R.array.sound_array_english,
                        R.string.sound_text,
                        R.color.indigo,context,units, isSearch
                );
                Intent SoundIntent = new Intent(context, SoundActivity.class);
                if(isSearch){SoundIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); SoundIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                SoundIntent.putExtras(extras);
                context.startActivity(SoundIntent);
                break;
            case 17:
                extras = buildUnitArguments(
                        R.color.pink_dark,
                        R.color.pink,
                        R.array.frequency_array_abbr,
                        R.array.frequency_array,
                        R.array.frequency_array_english,
                        R.string.frequency_text,
                        R.color.deep_orange,context,units, isSearch
                );
                Intent FrequenyIntent = new Intent(context, FrequencyActivity.class);
                // The local name does not matter outside this case. What decides the target is the
                // class literal, FrequencyActivity.
                if(isSearch){FrequenyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); FrequenyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                FrequenyIntent.putExtras(extras);
                context.startActivity(FrequenyIntent);
                break;
            case 18:
                extras = buildUnitArguments(
                        R.color.teal_dark,
                        R.color.teal,
                        R.array.image_array_abbr,
                        R.array.image_array,
                        R.array.image_array_english,
                        R.string.image_text,
                        R.color.indigo,context,units, isSearch
                );
                Intent ImageIntenr = new Intent(context, ImageActivity.class);
                // Image (18) and viscosity (27) share the teal bars. They differ in fab color
                // (indigo versus deep_orange), title and arrays.
                if(isSearch){ImageIntenr.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); ImageIntenr.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                ImageIntenr.putExtras(extras);
                context.startActivity(ImageIntenr);
                break;
            case 19:
                extras = buildUnitArguments(
                        R.color.amber_dark,
                        R.color.amber,
                        R.array.cooking_array_abbr,
                        R.array.cooking_array,
                        R.array.cooking_array_english,
                        R.string.cooking_text,
                        R.color.blue,context,units, isSearch
                );
                Intent CookingIntent = new Intent(context, CookingActivity.class);
                if(isSearch){CookingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); CookingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                CookingIntent.putExtras(extras);
                context.startActivity(CookingIntent);
                break;
            case 20:
                extras = buildUnitArguments(
                        R.color.brown_dark,
                        R.color.brown,
                        R.array.radiation_array_abbr,
                        R.array.radiation_array,
                        R.array.radiation_array_english,
                        R.string.radiation_text,
                        R.color.indigo,context,units, isSearch
                );
                Intent RadiationIntent = new Intent(context, RadiationActivity.class);
                if(isSearch){RadiationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); RadiationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                RadiationIntent.putExtras(extras);
                context.startActivity(RadiationIntent);
                break;
            case 21:
                extras = buildUnitArguments(
                        R.color.light_green_dark,
                        R.color.light_green,
                        R.array.resistance_array_abbr,
                        R.array.resistance_array,
                        R.array.resistance_array_english,
                        R.string.resistance_text,
                        R.color.lime,context,units, isSearch
                );
                Intent ResistanceIntent = new Intent(context, ResistanceActivity.class);
                if(isSearch){ResistanceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); ResistanceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                ResistanceIntent.putExtras(extras);
                context.startActivity(ResistanceIntent);
                break;
            case 22:
                extras = buildUnitArguments(
                        R.color.lime_dark,
                        R.color.lime,
                        R.array.power_array_abbr,
                        R.array.power_array,
                        R.array.power_array_english,
                        R.string.power_text,
                        R.color.indigo,context,units, isSearch
                );
                Intent PowerIntent = new Intent(context, PowerActivity.class);
                if(isSearch){PowerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); PowerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                PowerIntent.putExtras(extras);
                context.startActivity(PowerIntent);
                break;
            case 998:
                // 998 opens VolumeImperialActivity with imperial arrays and blue bars. It keeps
                // the same light_green fab as the plain volume case 999.
                extras = buildUnitArguments(
                        R.color.blue_dark,
                        R.color.blue,
                        R.array.volume_imperial_array_abbr,
                        R.array.volume_imperial_array,
                        R.array.volume_imperial_array_english,
                        R.string.volume_imperial_text,
                        R.color.light_green,context,units, isSearch
                );
                Intent VolumeImperialIntent = new Intent(context, VolumeImperialActivity.class);
                if(isSearch){VolumeImperialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); VolumeImperialIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                VolumeImperialIntent.putExtras(extras);
                context.startActivity(VolumeImperialIntent);
                break;
            case 23:
                extras = buildUnitArguments(
                        R.color.blue_dark,
                        R.color.blue,
                        R.array.flow_array_abbr,
                        R.array.flow_array,
                        R.array.flow_array_english,
                        R.string.flow_text,
                        R.color.cyan,context,units, isSearch
                );
                Intent FlowIntent = new Intent(context, FlowActivity.class);
                if(isSearch){FlowIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); FlowIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                FlowIntent.putExtras(extras);
                context.startActivity(FlowIntent);
                break;
            case 29:
                // Density uses number 29 but sits between 23 and 24 in the switch. Its lime bars
                // are the same as power's (22) and heat density's (34).
                extras = buildUnitArguments(
                        R.color.lime_dark,
                        R.color.lime,
                        R.array.density_array_abbr,
                        R.array.density_array,
                        R.array.density_array_english,
                        R.string.density_text,
                        R.color.light_green,context, units, isSearch
                );
                Intent DensityIntent = new Intent(context, DensityActivity.class);
                if(isSearch){DensityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); DensityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                DensityIntent.putExtras(extras);
                context.startActivity(DensityIntent);
                break;
            case 24:
                extras = buildUnitArguments(
                        R.color.red_dark,
                        R.color.red,
                        R.array.concentration_array_abbr,
                        R.array.concentration_array,
                        R.array.concentration_array_english,
                        R.string.concentration_text,
                        R.color.light_green,context, units, isSearch
                );
                Intent ConcentrationIntent = new Intent(context, ConcentrationActivity.class);
                if(isSearch){ConcentrationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); ConcentrationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                ConcentrationIntent.putExtras(extras);
                context.startActivity(ConcentrationIntent);
                break;
            case 25:
                extras = buildUnitArguments(
                        R.color.green_dark,
                        R.color.green,
                        R.array.angle_array_abbr,
                        R.array.angle_array,
                        R.array.angle_array_english,
                        R.string.angle_text,
                        R.color.orange,context, units, isSearch
                );
                Intent AngleIntent = new Intent(context, AngleActivity.class);
                if(isSearch){AngleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); AngleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                AngleIntent.putExtras(extras);
                context.startActivity(AngleIntent);
                break;
            case 26:
                extras = buildUnitArguments(
                        R.color.purple_dark,
                        R.color.purple,
                        R.array.magnet_array_abbr,
                        R.array.magnet_array,
                        R.array.magnet_array_english,
                        R.string.magnet_text,
                        R.color.blue,context, units, isSearch
                );
                Intent MagnetIntent = new Intent(context, MagnetActivity.class);
                if(isSearch){MagnetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); MagnetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                MagnetIntent.putExtras(extras);
                context.startActivity(MagnetIntent);
                break;
            case 27:
                extras = buildUnitArguments(
                        R.color.teal_dark,
                        R.color.teal,
                        R.array.viscosity_array_abbr,
                        R.array.viscosity_array,
                        R.array.viscosity_array_english,
                        R.string.viscosity_text,
                        R.color.deep_orange,context, units, isSearch
                );
                Intent ViscosityIntent = new Intent(context, ViscosityActivity.class);
                if(isSearch){ViscosityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); ViscosityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                ViscosityIntent.putExtras(extras);
                context.startActivity(ViscosityIntent);
                break;
            case 28:
                extras = buildUnitArguments(
                        R.color.blue_dark,
                        R.color.blue,
                        R.array.torque_array_abbr,
                        R.array.torque_array,
                        R.array.torque_array_english,
                        R.string.torque_text,
                        R.color.indigo,context, units, isSearch
                );
                Intent TorqueIntent = new Intent(context, TorqueActivity.class);
                if(isSearch){TorqueIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); TorqueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                TorqueIntent.putExtras(extras);
                context.startActivity(TorqueIntent);
                break;
            case 36:
                // Resolution (36) and inertia (38) share the pink bars with frequency (17).
                // Resolution has an indigo fab and inertia a cyan one.
                extras = buildUnitArguments(
                        R.color.pink_dark,
                        R.color.pink,
                        R.array.resolution_array_abbr,
                        R.array.resolution_array,
                        R.array.resolution_array_english,
                        R.string.resolution_text,
                        R.color.indigo,context, units, isSearch
                );
                Intent ResolutionIntent = new Intent(context, ResolutionActivity.class);
                if(isSearch){ResolutionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); ResolutionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                ResolutionIntent.putExtras(extras);
                context.startActivity(ResolutionIntent);
                break;
            case 38:
                extras = buildUnitArguments(
                        R.color.pink_dark,
                        R.color.pink,
                        R.array.inertia_array_abbr,
                        R.array.inertia_array,
                        R.array.inertia_array_english,
                        R.string.inertia_text,
                        R.color.cyan,context, units, isSearch
                );
                Intent InertiaIntent = new Intent(context, InertiaActivity.class);
                if(isSearch){InertiaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); InertiaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                InertiaIntent.putExtras(extras);
                context.startActivity(InertiaIntent);
                break;
            case 35:
                extras = buildUnitArguments(
                        R.color.red_dark,
                        R.color.red,
                        R.array.surface_tension_array_abbr,
                        R.array.surface_tension_array,
                        R.array.surface_tension_array_english,
                        R.string.surface_tension_text,
                        R.color.light_blue,context, units, isSearch
                );
                Intent SurfaceTensionIntent = new Intent(context, SurfaceTensionActivity.class);
                if(isSearch){SurfaceTensionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); SurfaceTensionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                SurfaceTensionIntent.putExtras(extras);
                context.startActivity(SurfaceTensionIntent);
                break;
            case 34:
                extras = buildUnitArguments(
                        R.color.lime_dark,
                        R.color.lime,
                        R.array.heat_density_array_abbr,
                        R.array.heat_density_array,
                        R.array.heat_density_array_english,
                        R.string.heat_density_text,
                        R.color.indigo,context, units, isSearch
                );
                Intent HeatDensityIntent = new Intent(context, HeatDensityActivity.class);
                if(isSearch){HeatDensityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); HeatDensityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                HeatDensityIntent.putExtras(extras);
                context.startActivity(HeatDensityIntent);
                break;
            case 32:
                extras = buildUnitArguments(
                        R.color.green_dark,
                        R.color.green,
                        R.array.inductance_array_abbr,
                        R.array.inductance_array,
                        R.array.inductance_array_english,
                        R.string.inductance_text,
                        R.color.orange,context, units, isSearch
                );
                Intent InductanceIntent = new Intent(context, InductanceActivity.class);
                if(isSearch){InductanceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); InductanceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                InductanceIntent.putExtras(extras);
                context.startActivity(InductanceIntent);
                break;
            case 33:
                extras = buildUnitArguments(
                        R.color.purple_dark,
                        R.color.purple,
                        R.array.capacitance_array_abbr,
                        R.array.capacitance_array,
                        R.array.capacitance_array_english,
                        R.string.capacitance_text,
                        R.color.light_blue,context, units, isSearch
                );
                Intent CapacitanceIntent = new Intent(context, CapacitanceActivity.class);
                if(isSearch){CapacitanceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); CapacitanceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                CapacitanceIntent.putExtras(extras);
                context.startActivity(CapacitanceIntent);
                break;
            case 39:
                // Charge is the only case that passes pink as its fab color, set against amber
                // bars like cooking's.
                extras = buildUnitArguments(
                        R.color.amber_dark,
                        R.color.amber,
                        R.array.charge_array_abbr,
                        R.array.charge_array,
                        R.array.charge_array_english,
                        R.string.charge_text,
                        R.color.pink,context, units, isSearch
                );
                Intent ChargeIntent = new Intent(context, ChargeActivity.class);
                if(isSearch){ChargeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); ChargeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                ChargeIntent.putExtras(extras);
                context.startActivity(ChargeIntent);
                break;
            case 31:
                // Conductance uses number 31 but comes near the end of the switch. Its unit number
                // and position are independent because every case breaks.
                extras = buildUnitArguments(
                        R.color.light_blue_dark,
                        R.color.light_blue,
                        R.array.conductance_array_abbr,
                        R.array.conductance_array,
                        R.array.conductance_array_english,
                        R.string.conductance_text,
                        R.color.deep_orange,context, units, isSearch
                );
                Intent ConductanceIntent = new Intent(context, ConductanceActivity.class);
                if(isSearch){ConductanceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); ConductanceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                ConductanceIntent.putExtras(extras);
                context.startActivity(ConductanceIntent);
                break;
            case 37:
                extras = buildUnitArguments(
                        R.color.cyan_dark,
                        R.color.cyan,
                        R.array.permeability_array_abbr,
                        R.array.permeability_array,
                        R.array.permeability_array_english,
                        R.string.permeability_text,
                        R.color.indigo,context, units, isSearch
                );
                Intent PermeabilityIntent = new Intent(context, PermeabilityActivity.class);
                if(isSearch){PermeabilityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); PermeabilityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
                PermeabilityIntent.putExtras(extras);
                context.startActivity(PermeabilityIntent);
                break;
            // Any number without a case, such as 6, 0 or 40, ends here. No Intent is built,
            // nothing is logged and no exception is thrown, so the caller sees no screen and gets
            // no error.
            default:
                break;
        }
    }

    /**
     * Packs one launch's settings into a new Bundle under fixed string keys. tool_bar_color and
     * status_color are resolved right away into ARGB color ints, and toolbar_title into its text.
     * The three array ids and fab_color are stored as raw resource ids for the receiver to
     * resolve. The resolved lookups throw Resources.NotFoundException for an id that is not a
     * resource. So the array parameters may be 0 without failing here, but the color and title ids
     * must name real resources.
     */
    private static Bundle buildUnitArguments(int status_color, int tool_bar_color,
                                             int array_unit, int array_unit_name,
                                             int array_unit_name_english,
                                             int toolbar_title,
                                             int fab_color,
                                             Context context, int unitFrom, boolean isSearch){
        Bundle bundle = new Bundle();
        // ContextCompat.getColor uses Context.getColor on API 23 and later and falls back to
        // Resources.getColor below that. This lets the lookup run on older devices too.
        bundle.putInt("tool_bar_color", ContextCompat.getColor(context, tool_bar_color));
        // Note the parameter order: status_color is the first parameter but is written after the
        // toolbar color. Every caller passes the _dark variant first, so the status key always
        // receives the _dark shade.
        bundle.putInt("status_color", ContextCompat.getColor(context, status_color));
        // The array ids are stored unresolved, so for time zone and currency this key holds 0.
        bundle.putInt("array_unit_code", array_unit);
        bundle.putInt("array_unit_name", array_unit_name);
        bundle.putInt("array_unit_name_english", array_unit_name_english);
        // unitFrom is the units argument of startUnitActivity. It is forwarded with no range
        // check, so a negative or out-of-range value reaches the receiver unchanged.
        bundle.putInt("from_unit_number", unitFrom );

        // Default the target unit to one that differs from the source unit
        if(unitFrom == 1){
            // Traced: unitFrom 1 stores to_unit_number 0, and unitFrom 0, 2 or 7 takes the else
            // branch and stores 1. Only 0 or 1 is ever stored here, and the stored value never
            // equals unitFrom.
            bundle.putInt("to_unit_number", 0 );
        }else{
            bundle.putInt("to_unit_number", 1 );
        }
        // Resolved into text for the Context's current configuration, so the receiver gets a ready
        // string rather than an id. A language change after launch does not update this string.
        bundle.putString("toolbar_title", context.getResources().getString(toolbar_title));
        // Unlike the two bar colors, this stays a resource id, for example R.color.blue for
        // weight. The receiver must resolve it before using it as a color, or it will treat the id
        // itself as a color value.
        bundle.putInt("fab_color", fab_color);

        // Stored in addition to the Intent flags, so the launched screen can tell a search launch
        // from a normal one by reading its extras.
        bundle.putBoolean("is_search", isSearch);


        // A new Bundle is created on each call, so no launch shares extras with another. The
        // caller attaches it with putExtras before starting the activity.
        return bundle;
    }


}
