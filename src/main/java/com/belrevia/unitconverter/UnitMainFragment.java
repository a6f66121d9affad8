/*
 * Builds a three-column grid from the UnitResources arrays, leaving out their first entry, and
 * launches a category through UnitLauncher. The theme flag is read from shared preferences in
 * onCreate and can later be changed through applyTheme. The adapter reads blackTheme on every
 * bind, so applyTheme recolours the grid by rebinding all cells. onViewCreated builds the grid and
 * then calls applyTheme once, so the grid is painted with the stored choice.
 */
package com.belrevia.unitconverter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrevia.unitconverter.units.UnitLauncher;
import com.belrevia.unitconverter.units.UnitResources;
import com.torlarex.apptools.text.TextViewRegular;

/**
 * The home screen's grid of unit categories. A cell shows the title, icon and colour that
 * UnitResources holds at the category's index; a tap opens the category's converter.
 */
public class UnitMainFragment extends Fragment implements UnitResources {

    /**
     * Index 0 (financial calculators) has no screen in this version, so the grid starts at 1.
     */
    private static final int FIRST_CATEGORY = 1;
    private static final int COLUMNS = 3;

    RecyclerView categoryGrid;
    /**
     * Read on every bind and set both in onCreate and by applyTheme, so it holds the latest choice
     * even while there is no view.
     */
    boolean blackTheme = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer applies the saved theme before this fragment exists, so it is read here too.
        blackTheme = getActivity().getSharedPreferences("dfUnitCommonPrefsData", Context.MODE_PRIVATE)
                .getBoolean("isBlackThemeKey", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_unit_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryGrid = (RecyclerView) view.findViewById(R.id.rec_unit_main);
        categoryGrid.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        categoryGrid.setAdapter(new CategoryAdapter());
        applyTheme(blackTheme);
    }

    public void applyTheme(boolean black) {
        blackTheme = black;
        // After a restart the drawer applies the theme while this fragment has no view yet; the
        // grid then takes the stored choice when it is created.
        if (categoryGrid != null) {
            categoryGrid.setBackgroundColor(getResources().getColor(black ? R.color.black : R.color.card_background_color));
            // Rebinds every visible cell, so the titles switch between white and the secondary
            // text colour along with the background.
            categoryGrid.getAdapter().notifyDataSetChanged();
        }
    }

    class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Cells are inflated without being attached; the grid's layout manager places them
            // into the three columns.
            return new CategoryHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_unit_main, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            // Adapter position 0 shows category 1. With FIRST_CATEGORY at 1, position 5 binds
            // index 6, the volume category.
            int index = position + FIRST_CATEGORY;
            holder.titleLabel.setText(unitTitleIds[index]);
            holder.titleLabel.setTextColor(getResources().getColor(blackTheme ? R.color.white : R.color.secondary_text_color));
            holder.iconImage.setImageResource(unitIconIds[index]);
            holder.iconImage.setBackgroundColor(getResources().getColor(unitColorIds[index]));
        }

        @Override
        public int getItemCount() {
            // One cell per category after the skipped first: with 10 titles the grid shows 9
            // cells.
            return unitTitleIds.length - FIRST_CATEGORY;
        }
    }

    class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconImage;
        TextViewRegular titleLabel;

        CategoryHolder(View view) {
            super(view);
            iconImage = (ImageView) view.findViewById(R.id.iv_unit_main_icon);
            titleLabel = (TextViewRegular) view.findViewById(R.id.tv_unit_main_title);
            // The cell is a RippleView.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the same offset as binding: tapping position 5 gives index 6, which is then
            // launched as 999.
            int index = getAdapterPosition() + FIRST_CATEGORY;
            // UnitLauncher knows a category by its index, but volume (index 6) by 999, metric volume.
            UnitLauncher.startUnitActivity(getActivity(), index == 6 ? 999 : index, 0, false);
        }
    }
}
