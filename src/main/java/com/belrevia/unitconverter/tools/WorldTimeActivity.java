/*
 * Lists every time zone id known to java.util.TimeZone, each with its display name and the current
 * time there, and filters the list as the user types in a search view. onCreate builds the whole
 * list once, so the times show the moment the screen opened and are not refreshed. Typing calls
 * onQueryTextChange, which makes a filtered copy of the full list and hands it to
 * WorldTimeAdapter.updateItems. The adapter keeps its own working list and changes it with remove,
 * insert and move steps, notifying the RecyclerView of each so rows animate instead of being
 * rebound all at once.
 */
package com.belrevia.unitconverter.tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.tools.timezone.TimeZoneEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class WorldTimeActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * tool bar
     */
    Toolbar toolbar;

    TextViewRegular dateText;
    TextViewRegular timeText;

    /**
     * Set from the "is_from_flag" intent extra in loadTimeZones, defaulting to true when the extra
     * is absent.
     */
    boolean isFromFlag = true;

    RecyclerView timeZoneList;

    private WorldTimeAdapter adapter;
    /**
     * The full, unfiltered list; every query filters this list, never the adapter's shrinking
     * copy, so deleting query text brings entries back.
     */
    private List<TimeZoneEntry> timeZones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.common_list_theme);
        setContentView(R.layout.form_tools_world_time);

        // initViews must run first: setupToolbar uses toolbar, and loadTimeZones calls
        // formatTimeForZone, which writes to dateText and timeText.
        initViews();
        setupToolbar();
        applyStatusBarColor();
        loadTimeZones();
    }

    private void initViews() {
        dateText = (TextViewRegular) findViewById(R.id.tv_gmt_month);
        timeText = (TextViewRegular) findViewById(R.id.tv_gmt_time);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        timeZoneList = (RecyclerView) findViewById(R.id.rec_time_zone);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getResources().getString(R.string.world_time_text));
    }

    private void loadTimeZones() {
        getIntent().getExtras();
        isFromFlag = getIntent().getBooleanExtra("is_from_flag", true);

        // Builds one entry per available id, in the order getAvailableIDs returns them, and
        // formats each zone's time as it goes.
        String[] ids = TimeZone.getAvailableIDs();
        timeZoneList.setLayoutManager(new LinearLayoutManager(this));

        timeZones = new ArrayList<>();
        for (String id : ids) {
            timeZones.add(new TimeZoneEntry(id, TimeZone.getTimeZone(id).getDisplayName(), formatTimeForZone(id)));
        }

        adapter = new WorldTimeAdapter(this, timeZones);
        timeZoneList.setAdapter(adapter);
    }

    private void applyStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.purple_dark));
        }
    }

    /**
     * Formats the current instant in the given zone as "h:mm a", e.g. 14:05 UTC in a UTC+2 zone
     * gives "4:05 PM" in an English locale. The string is parsed back and formatted again, which
     * yields the same text. It also writes the zone's date ("EEEE, dd-MMMM-yyyy") and time into
     * the header views on every call, so after loadTimeZones they hold the last id in the list. On
     * ParseException the fallback "00:00 A.M" is returned.
     */
    private String formatTimeForZone(String strTimeZone) {
        String dt = "00:00 A.M";
        try {
            System.out.println("strTimeZone " + strTimeZone);
            Date date = new Date();
            SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE, dd-MMMM-yyyy");
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
            TimeZone timeZone = TimeZone.getTimeZone(strTimeZone);
            sdfDate.setTimeZone(timeZone);
            sdf.setTimeZone(timeZone);
            String currentLocalTime = sdf.format(date);
            Date localTime = sdf.parse(currentLocalTime);
            String currentLocalDate = sdfDate.format(date);
            dateText.setText(sdfDate.format(sdfDate.parse(currentLocalDate)));
            timeText.setText(sdf.format(localTime));
            dt = sdf.format(localTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return dt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard the focused search view may have opened, if any view still has
        // focus.
        hideKeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // On API 11 and later the search field starts expanded and asks for focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
        }
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /**
         * hide keyboard and close activity on back button press
         */
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to SearchView; filtering is already done on every
        // keystroke in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        final List<TimeZoneEntry> filteredModelList = filterTimeZones(timeZones, s);
        adapter.updateItems(filteredModelList);

        // Jumps back to the top so the first match is visible after the list shrinks or grows.
        timeZoneList.scrollToPosition(0);
        return true;
    }

    /**
     * Matches case-insensitively as a substring of either the display name or the id, e.g. "tok"
     * keeps "Asia/Tokyo". An empty query is contained in every string, so it returns all entries
     * in their original order.
     */
    private List<TimeZoneEntry> filterTimeZones(List<TimeZoneEntry> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();
        final List<TimeZoneEntry> filteredModelList = new ArrayList<>();
        for (TimeZoneEntry model : models) {
            final String displayName = model.getDisplayName().toLowerCase();
            final String id = model.getId().toLowerCase();
            if (displayName.contains(lowerCaseQuery) || id.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    class WorldTimeAdapter extends RecyclerView.Adapter<TimeZoneViewHolder> {
        private final LayoutInflater inflater;
        private final List<TimeZoneEntry> items;

        public WorldTimeAdapter(Context context, List<TimeZoneEntry> items) {
            this.inflater = LayoutInflater.from(context);
            // Copies the list so adapter edits never change the caller's full list.
            this.items = new ArrayList<>(items);
        }

        @Override
        public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.row_world_time, parent, false);
            return new TimeZoneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TimeZoneViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // Brings the shown items in line with the filtered list: removes, inserts, then moves
        public void updateItems(List<TimeZoneEntry> items) {
            removeMissingItems(items);
            insertNewItems(items);
            reorderItems(items);
        }

        private void removeMissingItems(List<TimeZoneEntry> filteredList) {
            // Walks backwards so removing index i does not shift the indices still to be visited.
            // E.g. items [A,B,C] and filtered [C]: i=2 keeps C, i=1 removes B, i=0 removes A.
            for (int i = items.size() - 1; i >= 0; i--) {
                final TimeZoneEntry model = items.get(i);
                if (!filteredList.contains(model)) {
                    removeItemAt(i);
                }
            }
        }

        private void insertNewItems(List<TimeZoneEntry> filteredList) {
            for (int i = 0, count = filteredList.size(); i < count; i++) {
                final TimeZoneEntry model = filteredList.get(i);
                if (!items.contains(model)) {
                    insertItem(i, model);
                }
            }
        }

        private void reorderItems(List<TimeZoneEntry> filteredList) {
            // Goes from the last target position down, moving each model from its current index to
            // its filtered index. E.g. items [B,A] and filtered [A,B]: toPosition 1 finds B at 0
            // and moves it to 1, giving [A,B]; at toPosition 0, A is already at 0.
            for (int toPosition = filteredList.size() - 1; toPosition >= 0; toPosition--) {
                final TimeZoneEntry model = filteredList.get(toPosition);
                final int fromPosition = items.indexOf(model);
                if (fromPosition >= 0 && fromPosition != toPosition) {
                    moveItem(fromPosition, toPosition);
                }
            }
        }

        public TimeZoneEntry removeItemAt(int position) {
            final TimeZoneEntry model = items.remove(position);
            notifyItemRemoved(position);
            return model;
        }

        public void insertItem(int position, TimeZoneEntry model) {
            items.add(position, model);
            notifyItemInserted(position);
        }

        public void moveItem(int fromPosition, int toPosition) {
            // Removes and re-adds at the target index, then reports a single move so the
            // RecyclerView animates that row.
            final TimeZoneEntry model = items.remove(fromPosition);
            items.add(toPosition, model);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    class TimeZoneViewHolder extends RecyclerView.ViewHolder {
        final TextViewRegular tzIdText;
        final TextViewLight tzNameText;
        final TextViewMedium timeText;
        TextViewLight countryHeadText;
        final RippleView rippleParent;

        public TimeZoneViewHolder(View view) {
            super(view);
            rippleParent = (RippleView) view.findViewById(R.id.rv_time_zone_row_parent);
            tzIdText = (TextViewRegular) view.findViewById(R.id.tv_row_tz_id);
            tzNameText = (TextViewLight) view.findViewById(R.id.tv_row_tz_name);
            timeText = (TextViewMedium) view.findViewById(R.id.tv_row_time);
            countryHeadText = (TextViewLight) view.findViewById(R.id.tv_country_head);
        }

        public void bind(TimeZoneEntry model) {
            tzIdText.setText(model.getId());
            // The header letter is the first character of the id, uppercased, e.g. "A" for
            // "America/Lima".
            countryHeadText.setText(model.getId().substring(0, 1).toUpperCase());
            tzNameText.setText(model.getDisplayName());
            timeText.setText(model.getOffset());
        }
    }

    protected void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // getCurrentFocus can be null when no view holds focus, and hiding the keyboard needs a
        // focused view's window token.
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocus.getWindowToken(), 0);
        }
    }
}
