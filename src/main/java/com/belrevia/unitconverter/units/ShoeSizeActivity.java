/*
 * Converts a shoe size between regional sizing scales by looking it up in tables, with no
 * arithmetic. Each group (male, female, infant) is a set of parallel rows, one per region, and the
 * same column index in every row is the same size. The user picks a group with the radio buttons,
 * then a region and a size from list dialogs. The chosen column is read across every row of the
 * group to fill the result rows. The fields selectedGroup, selectedRegion and selectedSizeIndex
 * hold that choice and are shared by every display method, so onCreate must bind views, read the
 * intent extras and fill the group lists before any of them runs.
 */
package com.belrevia.unitconverter.units;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.adapters.UnitListAdapter;
import com.belrevia.unitconverter.adapters.ValueListAdapter;
import com.belrevia.unitconverter.utils.ConverterUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShoeSizeActivity extends AppCompatActivity implements OnClickListener {

    Toolbar unitsToolbar;
    RadioButton maleRadio, femaleRadio, infantRadio;
    RelativeLayout regionContainer, sizeContainer, resultContainer1, resultContainer2, resultContainer3, resultContainer4,
            resultContainer5, resultContainer6, resultContainer7, resultContainer8, resultContainer9, resultContainer10;
    TextViewRegular regionText, sizeText, resultRegion1, resultRegion2, resultRegion3, resultRegion4, resultRegion5,
            resultRegion6, resultRegion7, resultRegion8, resultRegion9, resultRegion10,
            resultSize1, resultSize2, resultSize3, resultSize4, resultSize5, resultSize6, resultSize7, resultSize8, resultSize9, resultSize10;
    /**
     * Built in populateTables so the result row at array position i can be filled in a loop from
     * region i; result rows 1 to 10 map to indexes 0 to 9.
     */
    TextViewRegular[] resultRegionViews, resultSizeViews;
    ImageView regionIcon, sizeIcon, resultIcon1, resultIcon2, resultIcon3, resultIcon4, resultIcon5,
            resultIcon6, resultIcon7, resultIcon8, resultIcon9, resultIcon10;
    ImageView[] resultIconViews;

    String[] regionNames;
    String[] infantRegionNames;
    /**
     * One icon per region, indexed like regionNames and like the rows of the male and female
     * groups; updateResultRows reads indexes 0 to 9, so all ten entries are needed.
     */
    int[] regionIconIds = {R.drawable.ic_metric_icon, R.drawable.ic_metric_icon, R.drawable.usd, R.drawable.gbp,
            R.drawable.eur, R.drawable.aud, R.drawable.jpy, R.drawable.cny, R.drawable.mxn, R.drawable.krw};
    /**
     * Six entries, matching the six infant rows, read at indexes 0 to 5 when the infant group is
     * selected.
     */
    int[] infantRegionIconIds = {R.drawable.ic_metric_icon, R.drawable.ic_metric_icon, R.drawable.usd,
            R.drawable.gbp, R.drawable.eur, R.drawable.aud}; //infant region icon difference from male/female.

    /**
     * Female rows have 16 entries each. Column i in one row is the same size as column i in every
     * other row, which lets a size index chosen in one region be read in all the others. Keep
     * every row of a group the same length when editing.
     */
    public final static double sizeTableGroup1Row0[] = {22.8, 23.1, 23.5, 23.8, 24.1, 24.5, 24.8, 25.1, 25.4, 25.7, 26.0,
            26.7, 27.3, 27.9, 28.6, 29.2};

    public final static double sizeTableGroup1Row1[] = {9, 9.125, 9.25, 9.375, 9.5, 9.625, 9.75, 9.875, 10, 10.125, 10.25, 10.5, 10.75,
            11, 11.25, 11.5};

    public final static double sizeTableGroup1Row2[] = {5, 5.5, 6, 6.5, 7, 7.5, 8, 8.5, 9, 9.5, 10, 10.5, 12, 13, 14, 15.5};

    public final static double sizeTableGroup1Row3[] = {2.5, 3, 3.5, 4, 4.5, 5, 5.5, 6, 6.5, 7, 7.5, 8, 9.5, 10.5, 11.5, 13};

    public final static double sizeTableGroup1Row4[] = {35, 35.5, 36, 37, 37.5, 38, 38.5, 39, 40, 41, 42, 43, 44, 45, 46.5, 48.5};

    public final static double sizeTableGroup1Row5[] = {3.5, 4, 4.5, 5, 5.5, 6, 6.5, 7, 7.5, 8, 8.5, 9, 10.5, 11.5, 12.5, 14};

    public final static double sizeTableGroup1Row6[] = {21, 21.5, 22, 22.5, 23, 23.5, 24, 24.5, 25, 25.5, 26, 27, 28, 29, 30, 31};

    public final static double sizeTableGroup1Row7[] = {35.5, 36, 37, 37.5, 38, 39, 39.5, 40, 41, 41.5, 42, 43, 44.5, 46, 47, 48};

    /**
     * Entries of 0 are formatted and shown like any other value, as 0.000.
     */
    public final static double sizeTableGroup1Row8[] = {0, 0, 0, 0, 0, 4.5, 5, 5.5, 6, 6.5, 7, 7.5, 9, 10, 11, 12.5};

    /**
     * Each value is the Row0 value in the same column times ten, e.g. 22.8 becomes 228.
     */
    public final static double sizeTableGroup1Row9[] = {228, 231, 235, 238, 241, 245, 248, 251, 254, 257, 260, 267, 273, 279, 286, 292};

    /**
     * Male rows have 21 entries each, so a size index that is valid here can run past the 16-entry
     * female rows; that is why switching groups resets the index.
     */
    public final static double sizeTableGroup2Row0[] = {22.8, 23.1, 23.5, 23.8, 24.1, 24.5, 24.8, 25.1, 25.4, 25.7, 26.0,
            26.3, 26.7, 27.0, 27.3, 27.6, 27.9, 28.3,28.6, 28.9, 29.2};

    public final static double sizeTableGroup2Row1[] = {9, 9.125, 9.25, 9.375, 9.5, 9.625, 9.75, 9.875, 10, 10.125, 10.25, 10.375,
            10.5, 10.625, 10.75, 10.875, 11, 11.125, 11.25, 11.375, 11.5};

    public final static double sizeTableGroup2Row2[] = {3.5, 4.0, 4.5, 5.0, 5.5, 6.0, 6.5, 7.0, 7.5, 8.0, 8.5, 9.0, 9.5, 10.0, 10.5,
            11.0, 11.5, 12.0, 12.5, 13.0, 13.5};

    public final static double sizeTableGroup2Row3[] = {3, 3.5, 4, 4.5, 5, 5.5, 6, 6.5, 7, 7.5, 8, 8.5, 9, 9.5, 10, 10.5, 11, 11.5
            , 12, 12.5, 13};

    public final static double sizeTableGroup2Row4[] = {35, 35.5, 36, 37, 37.5, 38, 38.5, 39, 40, 41, 42, 43, 43.5, 44, 44.5, 45, 45.5,
            46, 46.5, 47, 47.5};

    public final static double sizeTableGroup2Row5[] = {3, 3.5, 4, 4.5, 5, 5.5, 6, 6.5, 7, 7.5, 8, 8.5, 9, 9.5, 10, 10.5, 11, 11.5, 12,
            12.5, 13};

    public final static double sizeTableGroup2Row6[] = {21.5, 22, 22.5, 23, 23.5, 24, 24.5, 25, 25.5, 26, 26.5, 27, 27.5, 28, 28.5, 29,
            29.5, 30, 30.5, 31, 31.5};

    /**
     * Zeros in this row and the next are shown as 0.000, like any other entry.
     */
    public final static double sizeTableGroup2Row7[] = {35, 36, 37, 38, 39, 39.5, 40, 41, 0, 42, 43, 43.5, 44, 44.5, 45,
            46, 0, 47, 47.5, 48,0};

    public final static double sizeTableGroup2Row8[] = {0, 0, 0, 4.5, 5, 5.5, 6, 6.5, 7, 7.5, 9, 0, 10, 0, 11, 0,
            12.5, 0, 0, 0, 0};

    /**
     * Again the Row0 value in the same column times ten, e.g. 26.3 becomes 263 and 29.2 becomes
     * 292.
     */
    public final static double sizeTableGroup2Row9[] = {228, 231, 235, 238, 241, 245, 248, 251, 254, 257, 260, 263, 267, 270, 273, 276, 279, 283, 286, 289, 292};

    /**
     * Infant rows: only six rows, with 27 entries each; they back the six infant regions and
     * result rows 1 to 6.
     */
    public final static double sizeTableGroup3Row0[] = {8.3, 8.9, 9.2, 9.5, 10.2, 10.5, 10.8, 11.4, 11.7, 12.1, 12.7,
            13.0, 13.3, 14.0, 14.3, 14.6, 15.2, 15.6, 15.9, 16.5, 16.8, 17.1, 17.8, 18.1, 18.4, 19.1, 19.4};

    public final static double sizeTableGroup3Row1[] = {3.25, 3.5, 3.625, 3.75, 4, 4.125, 4.25, 4.5, 4.625, 4.75, 5, 5.125, 5.25, 5.5,
            5.625, 5.75, 6, 6.125, 6.25, 6.5, 6.625, 6.75, 7, 7.125, 7.25, 7.5, 7.625};

    public final static double sizeTableGroup3Row2[] = {0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5, 4, 4.5, 5.0, 5.5,
            6.0, 6.5, 7.0, 7.5, 8.0, 8.5, 9.0, 9.5, 10.0, 10.5, 11.0, 11.5, 12.0, 12.5, 13.0, 13.5};

    /**
     * Values in a row need not be distinct: indexes 2 and 3 both hold 1, so two list positions can
     * show the same number.
     */
    public final static double sizeTableGroup3Row3[] = {0, 0.5, 1, 1, 1.5, 2, 2.5, 3, 3.5, 4, 4.5, 5, 5.5, 6, 6.5, 7, 7.5, 8, 8.5, 9,
            9.5, 10, 10.5, 11, 11.5, 12, 12.5};

    public final static double sizeTableGroup3Row4[] = {15.5, 16, 16.5, 17, 17.5, 18, 18.5, 19, 19.5, 20, 21, 22, 22.5, 23, 23.5,
            24, 24.5, 25, 26, 27, 27.5, 28, 29, 30, 30.5, 31, 31.5 };

    public final static double sizeTableGroup3Row5[] = {0.0, 0.5, 1.0, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5, 4.0, 4.5, 5.0, 5.5, 6.0, 6.5,
            7.0, 7.5, 8.0, 8.5, 9.0, 9.5, 10.0, 10.5, 11.0, 11.5, 12.0, 12.5};

    // group1: female tables, group2: male tables, group3: infant tables (one row per region)
    ArrayList group1Lists = new ArrayList();
    /**
     * These raw lists hold double[] rows, and every read casts back to double[]. List index equals
     * region index. They stay empty until populateTables runs.
     */
    ArrayList group2Lists = new ArrayList();
    ArrayList group3Lists = new ArrayList();

    LinearLayout formParent, radioContainer;
    RippleView expandContainer, shrinkContainer;

    /**
     * 0 for male, 1 for female, 2 for infant; each switch below picks the matching list and name
     * arrays from it. Starts as male, which matches showDefaultValues and the updateResultRows(0,
     * 0, 0) call in onCreate.
     */
    int selectedGroup = 0;
    /**
     * Index into the region names and into the selected group's list of rows: 0 to 9 for male and
     * female, 0 to 5 for infant.
     */
    int selectedRegion = 0;
    /**
     * Column index shared by every row of the selected group; it must stay below that group's row
     * length (16, 21 or 27).
     */
    int selectedSizeIndex = 0;

    /**
     * Every size is shown with exactly three decimals, e.g. 9.125 as "9.125" and 35 as "35.000".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    int primaryColor = 0;
    int themeAccentColor = 0;
    int primaryColorDark = 0;
    int primaryColorDrawable = 0;
    int whiteColor = 0;
    /**
     * Read from the intent; when true, applyBlackBackground paints the form parent black.
     */
    boolean isBlackTheme = false;


    /**
     * Colors the status bar and toolbar with the theme colors taken from the intent and sets the
     * toolbar title.
     */
    private void applyStatusBarTheme(int primaryDarkColor, int primaryColor){
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(primaryDarkColor);
        }

        unitsToolbar.setBackgroundColor(primaryColor);
        unitsToolbar.setTitle(getResources().getString(R.string.shoe_size_text));
    }

    /**
     * Lists the selected region's row, one entry per size column, so the clicked position equals
     * the column index used for every other row of the group. Infant rows get the six infant
     * icons; male and female rows get the ten shared ones.
     */
    private void setSizeListAdapter(ListView sizeListView) {
        switch (selectedGroup) {
            case 0:
                sizeListView.setAdapter(new ValueListAdapter(ShoeSizeActivity.this, (double[]) group2Lists.get(selectedRegion),
                        regionIconIds));
                break;
            case 1:
                sizeListView.setAdapter(new ValueListAdapter(ShoeSizeActivity.this, (double[]) group1Lists.get(selectedRegion),
                        regionIconIds));
                break;
            case 2:
                sizeListView.setAdapter(new ValueListAdapter(ShoeSizeActivity.this, (double[]) group3Lists.get(selectedRegion),
                        infantRegionIconIds));
                break;
        }
    }

    /**
     * Runs after a size pick. Only the size text changes, because the region and its icon are
     * unchanged. For example, female, region 0 and index 2 shows "23.500".
     */
    final void updateSizeDisplay() {
        switch (selectedGroup) {
            case 0:
                sizeText.setText(decimalFormat.format(((double[]) group2Lists.get(selectedRegion))[selectedSizeIndex]));
                break;
            case 1:
                sizeText.setText(decimalFormat.format(((double[]) group1Lists.get(selectedRegion))[selectedSizeIndex]));
                break;
            case 2:
                sizeText.setText(decimalFormat.format(((double[]) group3Lists.get(selectedRegion))[selectedSizeIndex]));
                break;
        }
        sizeIcon.setImageResource(R.drawable.ic_shoe_measurment_icon);
    }

    /**
     * Fills the region dialog with the names and icons of the selected group. Male and female
     * share the ten-entry arrays and infant uses the six-entry ones, so a clicked position always
     * names an existing row of that group.
     */
    private void setRegionListAdapter(ListView regionListView) {
        switch (selectedGroup) {
            case 0:
                regionListView.setAdapter(new UnitListAdapter(ShoeSizeActivity.this, regionNames, regionIconIds));
                break;
            case 1:
                regionListView.setAdapter(new UnitListAdapter(ShoeSizeActivity.this, regionNames, regionIconIds));
                break;
            case 2:
                regionListView.setAdapter(new UnitListAdapter(ShoeSizeActivity.this, infantRegionNames, infantRegionIconIds));
                break;
        }
    }

    /**
     * Shows the chosen region's name and icon and the value of its row at the picked size index,
     * the column that the result rows show.
     */
    final void updateRegionDisplay() {
        switch (selectedGroup) {
            case 0:
                regionIcon.setImageResource(regionIconIds[selectedRegion]);
                regionText.setText(regionNames[selectedRegion]);
                sizeText.setText(decimalFormat.format(((double[]) group2Lists.get(selectedRegion))[selectedSizeIndex]));
                break;
            case 1:
                regionIcon.setImageResource(regionIconIds[selectedRegion]);
                regionText.setText(regionNames[selectedRegion]);
                sizeText.setText(decimalFormat.format(((double[]) group1Lists.get(selectedRegion))[selectedSizeIndex]));
                break;
            case 2:
                // Infant names and icons come from their own arrays because the infant group has
                // only six regions.
                regionIcon.setImageResource(infantRegionIconIds[selectedRegion]);
                regionText.setText(infantRegionNames[selectedRegion]);
                sizeText.setText(decimalFormat.format(((double[]) group3Lists.get(selectedRegion))[selectedSizeIndex]));
                break;
        }
        sizeIcon.setImageResource(R.drawable.ic_shoe_measurment_icon);
    }

    /**
     * Opens a list dialog of the selected group's regions. Picking one stores its position as
     * selectedRegion and redraws the header and result rows, keeping selectedSizeIndex. That index
     * stays valid because all rows of a group have the same length.
     */
    private void showRegionDialog() {
        final Dialog regionDialog = new Dialog(this);
        LayoutInflater dialogLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = dialogLayoutInflater.inflate(R.layout.dialog_unit_list, null);
        RelativeLayout dialogTitleLayout = (RelativeLayout) dialogView.findViewById(R.id.dialog_unit_title_linear_layout);
        ListView regionListView = (ListView) dialogView.findViewById(R.id.dialog_unit_list_view);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_unit_title_text_view);
        RippleView cancelDialogView = (RippleView) dialogView.findViewById(R.id.dialog_unit_cancel_view);
        String selectUnit = getResources().getString(R.string.select_unit);
        dialogTitleLayout.setBackgroundColor(primaryColorDark);
        dialogTitle.setText(selectUnit);

        // Gives the dialog window no color of its own, so only the inflated layout's background is
        // drawn.
        regionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ConverterUtils.prepareDialog(regionDialog, dialogView);
        // The adapter is chosen from selectedGroup as it stands when the dialog opens.
        setRegionListAdapter(regionListView);
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {
                selectedRegion = position;
                regionDialog.dismiss();

                // updateRegionDisplay reads the field, so selectedRegion must be written before it
                // runs.
                updateRegionDisplay();
                updateResultRows(selectedGroup, selectedRegion, selectedSizeIndex);
            }
        });
        cancelDialogView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != regionDialog) regionDialog.dismiss();
            }
        });

        regionDialog.setContentView(dialogView);
        regionDialog.show();
    }

    /**
     * Opens a list of the selected region's values. The clicked position becomes
     * selectedSizeIndex, and updateResultRows then reads that column from every row.
     */
    private void showSizeDialog() {
        final Dialog sizeDialog = new Dialog(this);
        LayoutInflater dialogLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = dialogLayoutInflater.inflate(R.layout.dialog_unit_list, null);
        RelativeLayout dialogTitleLayout = (RelativeLayout) dialogView.findViewById(R.id.dialog_unit_title_linear_layout);
        ListView sizeListView = (ListView) dialogView.findViewById(R.id.dialog_unit_list_view);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_unit_title_text_view);
        RippleView cancelDialogView = (RippleView) dialogView.findViewById(R.id.dialog_unit_cancel_view);
        String dialogTitleStr = getResources().getString(R.string.shoe_size_text);
        dialogTitleLayout.setBackgroundColor(primaryColorDark);
        dialogTitle.setText(dialogTitleStr);

        sizeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ConverterUtils.prepareDialog(sizeDialog, dialogView);
        setSizeListAdapter(sizeListView);
        sizeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {
                // A position in this list is a column index, and it is valid for every row of the
                // group because the rows share one length.
                selectedSizeIndex = position;
                sizeDialog.dismiss();
                updateSizeDisplay();
                updateResultRows(selectedGroup, selectedRegion, selectedSizeIndex);
            }
        });

        cancelDialogView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != sizeDialog) sizeDialog.dismiss();
            }
        });

        sizeDialog.setContentView(dialogView);
        sizeDialog.show();

    }

    /**
     * Switches to infant. It hides result rows 7 to 10, since only six infant regions exist. It
     * resets region and size to 0 because the previous group's indexes may not fit the infant
     * arrays; region 9, for example, has no infant row.
     */
    private void selectInfant(){
        maleRadio.setChecked(false);
        femaleRadio.setChecked(false);
        infantRadio.setChecked(true);
        selectedGroup = 2;
        setResultRowsVisible(true);
        selectedRegion = 0;
        selectedSizeIndex = 0;

        regionIcon.setImageResource(R.drawable.ic_metric_icon);
        regionText.setText(infantRegionNames[0]);
        // Region 0 at index 0 of the infant table, shown as "8.300".
        sizeText.setText(decimalFormat.format(sizeTableGroup3Row0[0]));

        updateResultRows(selectedGroup, selectedRegion, selectedSizeIndex);

    }

    /**
     * Same reset as selectMale, but for the 16-column female rows, where an index such as 20 from
     * the male group would run past the end. The header shows region 0 at index 0 as "22.800".
     */
    private void selectFemale() {
        maleRadio.setChecked(false);
        femaleRadio.setChecked(true);
        infantRadio.setChecked(false);
        selectedGroup = 1;
        setResultRowsVisible(false);
        selectedRegion = 0;
        selectedSizeIndex = 0;

        regionIcon.setImageResource(R.drawable.ic_metric_icon);
        regionText.setText(regionNames[0]);
        sizeText.setText(decimalFormat.format(sizeTableGroup1Row0[0]));

        updateResultRows(selectedGroup, selectedRegion, selectedSizeIndex);
    }

    /**
     * Shows rows 7 to 10 again in case infant hid them. Region and size go back to 0 because an
     * infant index such as 25 lies past the 21 male columns.
     */
    private void selectMale() {
        maleRadio.setChecked(true);
        femaleRadio.setChecked(false);
        infantRadio.setChecked(false);
        selectedGroup = 0;
        setResultRowsVisible(false);

        selectedRegion = 0;
        selectedSizeIndex = 0;

        regionIcon.setImageResource(R.drawable.ic_metric_icon);
        regionText.setText(regionNames[0]);
        sizeText.setText(decimalFormat.format(sizeTableGroup2Row0[0]));

        updateResultRows(selectedGroup, selectedRegion, selectedSizeIndex);
    }

    /**
     * Lists every region of the group at the same column index, with its name, icon and value, so
     * each region's equivalent of the chosen size appears at once, the chosen region included. The
     * parameters shadow the fields of the same names.
     */
    private void updateResultRows(int selectedGroup, int selectedRegion, int selectedSizeIndex) {
        // Infant has six regions, so only rows 1 to 6 are written; setResultRowsVisible hides rows
        // 7 to 10.
        if (selectedGroup >= 2) {
            for (int resultIndex = 0; resultIndex <= 5; resultIndex++) {
                resultRegionViews[resultIndex].setText(infantRegionNames[resultIndex]);
                resultIconViews[resultIndex].setImageResource(infantRegionIconIds[resultIndex]);
                resultSizeViews[resultIndex].setText(decimalFormat.format(((double[]) group3Lists.get(resultIndex))[selectedSizeIndex]));
            }
        } else {
            // Male and female have ten regions each, so regionNames must hold at least ten names
            // or the indexing fails. For example, male at index 0 puts 22.800 in row 1 and 228.000
            // in row 10.
            for (int resultIndex = 0; resultIndex <= 9; resultIndex++) {
                switch (selectedGroup) {
                    case 0: //male
                        resultRegionViews[resultIndex].setText(regionNames[resultIndex]);
                        resultIconViews[resultIndex].setImageResource(regionIconIds[resultIndex]);
                        resultSizeViews[resultIndex].setText(decimalFormat.format(((double[]) group2Lists.get(resultIndex))[selectedSizeIndex]));
                        break;
                    case 1: //female
                        resultRegionViews[resultIndex].setText(regionNames[resultIndex]);
                        resultIconViews[resultIndex].setImageResource(regionIconIds[resultIndex]);
                        resultSizeViews[resultIndex].setText(decimalFormat.format(((double[]) group1Lists.get(resultIndex))[selectedSizeIndex]));
                        break;
                    case 2: //infant
                        resultRegionViews[resultIndex].setText(infantRegionNames[resultIndex]);
                        resultIconViews[resultIndex].setImageResource(infantRegionIconIds[resultIndex]);
                        resultSizeViews[resultIndex].setText(decimalFormat.format(((double[]) group3Lists.get(resultIndex))[selectedSizeIndex]));
                        break;

                }
            }
        }

    }

    /**
     * Rows 1 to 6 are always visible; only rows 7 to 10, which have no infant region, are toggled.
     * The flag is true for infant.
     */
    private void setResultRowsVisible(boolean isInfant) {
        if (isInfant) {
            resultContainer7.setVisibility(RelativeLayout.GONE);
            resultContainer8.setVisibility(RelativeLayout.GONE);
            resultContainer9.setVisibility(RelativeLayout.GONE);
            resultContainer10.setVisibility(RelativeLayout.GONE);

        } else {
            resultContainer7.setVisibility(RelativeLayout.VISIBLE);
            resultContainer8.setVisibility(RelativeLayout.VISIBLE);
            resultContainer9.setVisibility(RelativeLayout.VISIBLE);
            resultContainer10.setVisibility(RelativeLayout.VISIBLE);
        }
    }

    /**
     * Handles all seven views registered in bindClickListeners, telling them apart by view id.
     */
    @Override
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.rb_male:
                selectMale();
                break;
            case R.id.rb_female:
                selectFemale();
                break;
            case R.id.rb_infant:
                selectInfant();
                break;
            // Hiding radioContainer takes the group radios out of view, and showing
            // expandContainer gives a way to bring them back; the expand case reverses both.
            case R.id.rl_shrink_container:
                //shrink the container
                radioContainer.setVisibility(RelativeLayout.GONE);
                expandContainer.setVisibility(RelativeLayout.VISIBLE);
                break;
            case R.id.rl_expand_container:
                //expand the container;
                radioContainer.setVisibility(RelativeLayout.VISIBLE);
                expandContainer.setVisibility(RelativeLayout.GONE);
                break;
            case R.id.rl_region_container:
                showRegionDialog();
                break;
            case R.id.rl_size_container:
                showSizeDialog();
                break;
        }
    }

    /**
     * Shows a back arrow; a tap on it arrives in onOptionsItemSelected as android.R.id.home.
     */
    private void setupToolbar(){
        setSupportActionBar(unitsToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        unitsToolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Loads the region names from resources and the theme values from the launching intent. The
     * intent must carry extras, because getExtras returns null when it has none. Keys that are
     * missing read as 0 or false.
     */
    private void readIntentExtras(){
        Bundle extras = getIntent().getExtras();
        regionNames = getResources().getStringArray(R.array.women_men_shoe_region_array);
        infantRegionNames = getResources().getStringArray(R.array.infants_shoe_region_array);
        primaryColor = extras.getInt("primary_color");
        primaryColorDrawable = extras.getInt("primary_color_drawable");
        whiteColor = getResources().getColor(R.color.white);
        primaryColorDark = extras.getInt("primary_color_dark");
        isBlackTheme = extras.getBoolean("is_black_theme");
    }

    /**
     * Header for the starting state: male group, region 0 and size index 0, shown as "22.800".
     */
    private void showDefaultValues(){

        regionIcon.setImageResource(R.drawable.ic_metric_icon);
        sizeIcon.setImageResource(R.drawable.ic_shoe_measurment_icon);

        regionText.setText(regionNames[0]);
        sizeText.setText(decimalFormat.format(sizeTableGroup2Row0[0]));

    }

    /**
     * When the flag is false, the layout's own background stays.
     */
    private void applyBlackBackground(){
        if(isBlackTheme)
            formParent.setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * Applies the theme colors and toolbar, builds the view arrays used by the result loops, and
     * fills the three group lists in region order. It must run after readIntentExtras, which
     * supplies the colors, and after bindViews, which supplies the toolbar and result views.
     * onCreate calls it once, while the lists are still empty, so each add(index, row) appends in
     * order.
     */
    private void populateTables(){

        applyStatusBarTheme(primaryColorDark, primaryColor);
        setupToolbar();


        resultRegionViews = new TextViewRegular[]{resultRegion1, resultRegion2, resultRegion3, resultRegion4, resultRegion5,
                resultRegion6, resultRegion7, resultRegion8, resultRegion9, resultRegion10};
        resultSizeViews = new TextViewRegular[]{resultSize1, resultSize2, resultSize3, resultSize4, resultSize5,
                resultSize6, resultSize7, resultSize8, resultSize9, resultSize10};
        resultIconViews = new ImageView[]{resultIcon1, resultIcon2, resultIcon3, resultIcon4, resultIcon5,
                resultIcon6, resultIcon7, resultIcon8, resultIcon9, resultIcon10};

        // List index equals region index: group1Lists.get(3) is the row for regionNames[3] and
        // regionIconIds[3].
        group1Lists.add(0, sizeTableGroup1Row0);
        group1Lists.add(1, sizeTableGroup1Row1);
        group1Lists.add(2, sizeTableGroup1Row2);
        group1Lists.add(3, sizeTableGroup1Row3);
        group1Lists.add(4, sizeTableGroup1Row4);
        group1Lists.add(5, sizeTableGroup1Row5);
        group1Lists.add(6, sizeTableGroup1Row6);
        group1Lists.add(7, sizeTableGroup1Row7);
        group1Lists.add(8, sizeTableGroup1Row8);
        group1Lists.add(9, sizeTableGroup1Row9);

        group2Lists.add(0, sizeTableGroup2Row0);
        group2Lists.add(1, sizeTableGroup2Row1);
        group2Lists.add(2, sizeTableGroup2Row2);
        group2Lists.add(3, sizeTableGroup2Row3);
        group2Lists.add(4, sizeTableGroup2Row4);
        group2Lists.add(5, sizeTableGroup2Row5);
        group2Lists.add(6, sizeTableGroup2Row6);
        group2Lists.add(7, sizeTableGroup2Row7);
        group2Lists.add(8, sizeTableGroup2Row8);
        group2Lists.add(9, sizeTableGroup2Row9);

        group3Lists.add(0, sizeTableGroup3Row0);
        group3Lists.add(1, sizeTableGroup3Row1);
        group3Lists.add(2, sizeTableGroup3Row2);
        group3Lists.add(3, sizeTableGroup3Row3);
        group3Lists.add(4, sizeTableGroup3Row4);
        group3Lists.add(5, sizeTableGroup3Row5);

    }

    /**
     * Looks up every view in form_shoe_size. It must run after setContentView, or each lookup
     * returns null.
     */
    private void bindViews(){

        unitsToolbar = (Toolbar) findViewById(R.id.units_tool_bar);
        maleRadio = (RadioButton) findViewById(R.id.rb_male);
        femaleRadio = (RadioButton) findViewById(R.id.rb_female);
        infantRadio = (RadioButton) findViewById(R.id.rb_infant);
        regionContainer = (RelativeLayout) findViewById(R.id.rl_region_container);
        sizeContainer = (RelativeLayout) findViewById(R.id.rl_size_container);
        regionText = (TextViewRegular) findViewById(R.id.tv_region);
        sizeText = (TextViewRegular) findViewById(R.id.tv_size);
        regionIcon = (ImageView) findViewById(R.id.iv_region);
        sizeIcon = (ImageView) findViewById(R.id.iv_size);
        resultContainer1 = (RelativeLayout) findViewById(R.id.rl_container_result_1);
        resultContainer2 = (RelativeLayout) findViewById(R.id.rl_container_result_2);
        resultContainer3 = (RelativeLayout) findViewById(R.id.rl_container_result_3);
        resultContainer4 = (RelativeLayout) findViewById(R.id.rl_container_result_4);
        resultContainer5 = (RelativeLayout) findViewById(R.id.rl_container_result_5);
        resultContainer6 = (RelativeLayout) findViewById(R.id.rl_container_result_6);
        resultContainer7 = (RelativeLayout) findViewById(R.id.rl_container_result_7);
        resultContainer8 = (RelativeLayout) findViewById(R.id.rl_container_result_8);
        resultContainer9 = (RelativeLayout) findViewById(R.id.rl_container_result_9);
        resultContainer10 = (RelativeLayout) findViewById(R.id.rl_container_result_10);
        resultIcon1 = (ImageView) findViewById(R.id.iv_result_1);
        resultIcon2 = (ImageView) findViewById(R.id.iv_result_2);
        resultIcon3 = (ImageView) findViewById(R.id.iv_result_3);
        resultIcon4 = (ImageView) findViewById(R.id.iv_result_4);
        resultIcon5 = (ImageView) findViewById(R.id.iv_result_5);
        resultIcon6 = (ImageView) findViewById(R.id.iv_result_6);
        resultIcon7 = (ImageView) findViewById(R.id.iv_result_7);
        resultIcon8 = (ImageView) findViewById(R.id.iv_result_8);
        resultIcon9 = (ImageView) findViewById(R.id.iv_result_9);
        resultIcon10 = (ImageView) findViewById(R.id.iv_result_10);
        resultRegion1 = (TextViewRegular) findViewById(R.id.tv_result_region1);
        resultRegion2 = (TextViewRegular) findViewById(R.id.tv_result_region2);
        resultRegion3 = (TextViewRegular) findViewById(R.id.tv_result_region3);
        resultRegion4 = (TextViewRegular) findViewById(R.id.tv_result_region4);
        resultRegion5 = (TextViewRegular) findViewById(R.id.tv_result_region5);
        resultRegion6 = (TextViewRegular) findViewById(R.id.tv_result_region6);
        resultRegion7 = (TextViewRegular) findViewById(R.id.tv_result_region7);
        resultRegion8 = (TextViewRegular) findViewById(R.id.tv_result_region8);
        resultRegion9 = (TextViewRegular) findViewById(R.id.tv_result_region9);
        resultRegion10 = (TextViewRegular) findViewById(R.id.tv_result_region10);
        resultSize1 = (TextViewRegular) findViewById(R.id.tv_result_size_1);
        resultSize2 = (TextViewRegular) findViewById(R.id.tv_result_size_2);
        resultSize3 = (TextViewRegular) findViewById(R.id.tv_result_size_3);
        resultSize4 = (TextViewRegular) findViewById(R.id.tv_result_size_4);
        resultSize5 = (TextViewRegular) findViewById(R.id.tv_result_size_5);
        resultSize6 = (TextViewRegular) findViewById(R.id.tv_result_size_6);
        resultSize7 = (TextViewRegular) findViewById(R.id.tv_result_size_7);
        resultSize8 = (TextViewRegular) findViewById(R.id.tv_result_size_8);
        resultSize9 = (TextViewRegular) findViewById(R.id.tv_result_size_9);
        resultSize10 = (TextViewRegular) findViewById(R.id.tv_result_size_10);
        formParent = (LinearLayout) findViewById(R.id.ll_shoe_form_parent);
        radioContainer = (LinearLayout) findViewById(R.id.ll_radio_container);
        expandContainer = (RippleView) findViewById(R.id.rl_expand_container);
        shrinkContainer = (RippleView) findViewById(R.id.rl_shrink_container);

    }

    /**
     * Routes every tappable control to this activity's onClick, which tells them apart by id.
     */
    private void bindClickListeners(){

        regionContainer.setOnClickListener(this);
        sizeContainer.setOnClickListener(this);
        maleRadio.setOnClickListener(this);
        femaleRadio.setOnClickListener(this);
        infantRadio.setOnClickListener(this);
        expandContainer.setOnClickListener(this);
        shrinkContainer.setOnClickListener(this);

    }

    /**
     * The order matters: layout, views, listeners, extras (names and colors), tables, then the
     * default header and result rows. Each step reads what the steps before it set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_shoe_size);

        bindViews();
        bindClickListeners();

        readIntentExtras();
        populateTables();
        applyBlackBackground();
        showDefaultValues();

        // Draws the male result rows for region 0 and index 0, matching the initial field values.
        updateResultRows(0,0, 0);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.menu_units, menu);
        return true;
    }

    /**
     * The back arrow closes the activity, and the rate item asks the system to open a store
     * details page. Either way the item also goes to super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == android.R.id.home) {
            finish();
        }
        if (menuItemId == R.id.action_rate) {
            // Without an app store nothing can show the page, and the tap does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belrevia.unitconverter")));
            } catch (ActivityNotFoundException e) {
            }
        }

        return super.onOptionsItemSelected(item);

    }

}
