/*
 * Builds the full unit list from UnitCatalog once in onCreate, shows it through UnitAdapter, and
 * gives the adapter a filtered copy each time the search text changes. The toolbar takes its
 * colours from the caller's intent extras. The SearchView listener is attached when the options
 * menu is built, after onCreate has set up units and the adapter. Tapping a row starts a short
 * timer; when it ends, the keyboard is hidden, the result is set and the screen finishes.
 */
package com.belrevia.unitconverter.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every unit of every category, filters the list by the search text, and returns the tapped
 * unit with RESULT_OK under "searched_unit_category" and "searched_unit_position". Leaving through
 * back or the back arrow sets no result, so the caller sees a cancel.
 */
public class SearchUnitsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Toolbar toolBar;
    RecyclerView recyclerView;
    private UnitAdapter adapter;
    /**
     * The full, unfiltered list. Every query filters it afresh, so deleting characters widens the
     * results again.
     */
    private List<UnitItem> units;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_search_units);
        // bindViews must run first: setupToolbar and readIntentExtras use toolBar, and loadUnits
        // needs recyclerView.
        bindViews();
        setupToolbar();
        readIntentExtras();
        loadUnits();
    }

    private void bindViews() {
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.rec_search_units);
    }

    private void setupToolbar() {
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolBar.setTitleTextColor(Color.WHITE);
        setTitle(R.string.search_hint);
    }

    /**
     * The extras are the calling converter's own, so the list takes its colours. "tool_bar_color"
     * and "status_color" are color values applied directly.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing key reads as 0, which is the fully transparent colour.
        toolBar.setBackgroundColor(extras.getInt("tool_bar_color"));
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }
    }

    private void loadUnits() {
        // units keeps this full list for the life of the screen; the adapter starts out showing
        // the same list instance.
        units = new UnitCatalog(this).buildUnits();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnitAdapter(this, units);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs after finish, which covers ways out such as the back key that do not call
        // hideKeyboard anywhere else.
        hideKeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The search field starts expanded and focused, so typing can begin at once.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        // The listener is attached here and not in onCreate, so query callbacks can only arrive
        // once the adapter and units exist.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home arrow is handled here: it hides the keyboard and finishes without a
        // result. Every item, this one included, still goes on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            hideKeyboard();
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; the list is
        // already filtered as the text changes, so pressing enter adds nothing.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A new list is built for every change and handed to the adapter, which rebinds all rows.
        // Scrolling to 0 brings the first match into view even if the list had been scrolled down.
        adapter.setItems(filterUnits(units, newText));
        recyclerView.scrollToPosition(0);
        return true;
    }

    /**
     * A case-insensitive substring match on the name, the English name or the symbol; the
     * catalog's order is kept, and an empty query matches every unit.
     */
    private List<UnitItem> filterUnits(List<UnitItem> models, String query) {
        // The query is lower-cased once and each field is lower-cased for each comparison, so "KM"
        // matches the symbol "km" and a name containing "Km".
        final String lowerCaseQuery = query.toLowerCase();

        final List<UnitItem> filteredModelList = new ArrayList<>();
        for (UnitItem model : models) {
            if (model.getName().toLowerCase().contains(lowerCaseQuery)
                    || model.getEnglishName().toLowerCase().contains(lowerCaseQuery)
                    || model.getAbbreviation().toLowerCase().contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    class UnitAdapter extends RecyclerView.Adapter<UnitViewHolder> {
        private final LayoutInflater inflater;
        /**
         * Replaced by setItems and never modified in place, so filtering never changes units.
         */
        private List<UnitItem> items;

        public UnitAdapter(Context context, List<UnitItem> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UnitViewHolder(inflater.inflate(R.layout.row_search_unit, parent, false));
        }

        @Override
        public void onBindViewHolder(UnitViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<UnitItem> items) {
            this.items = items;
            // Every row is rebound, because the new list's positions have no relation to the old
            // ones.
            notifyDataSetChanged();
        }
    }

    class UnitViewHolder extends RecyclerView.ViewHolder {
        final RippleView rippleParent;
        final ImageView iconImage;
        final TextViewMedium nameText;
        final TextViewLight englishNameText;
        final TextViewRegular symbolText;

        public UnitViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per inflated row; bind only writes to the views found here.
            rippleParent = (RippleView) itemView.findViewById(R.id.rv_search_unit_row_parent);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_search_unit_icon);
            nameText = (TextViewMedium) itemView.findViewById(R.id.tv_search_unit_name);
            englishNameText = (TextViewLight) itemView.findViewById(R.id.tv_search_unit_name_english);
            symbolText = (TextViewRegular) itemView.findViewById(R.id.tv_search_unit_symbol);
        }

        /**
         * Each bind sets a fresh listener, so a recycled row always returns the unit it currently
         * shows.
         */
        public void bind(final UnitItem item) {
            iconImage.setImageResource(item.getIconResId());
            // The colour id is resolved through ContextCompat, which reads the colour with the
            // activity's theme on newer platforms and without it on older ones.
            iconImage.setBackgroundColor(ContextCompat.getColor(SearchUnitsActivity.this, item.getColorResId()));
            nameText.setText(item.getName());
            englishNameText.setText(item.getEnglishName());
            symbolText.setText(item.getAbbreviation());

            rippleParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is sent 300 ms after the click, so the ripple shows first.
                    new CountDownTimer(300, 150) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The keyboard is hidden while the search field still has focus,
                            // before finish removes the window.
                            hideKeyboard();
                            Intent data = new Intent();
                            // Both numbers come from the bound item: a volume unit returns its
                            // group number, such as 999, together with its index in that group's
                            // arrays.
                            data.putExtra("searched_unit_category", item.getCategoryId());
                            data.putExtra("searched_unit_position", item.getPosition());
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }.start();
                }
            });
        }
    }

    /**
     * Hiding needs the focused view's window token. With no focused view, nothing is hidden.
     */
    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
