/*
 * Lists every time zone ID the runtime reports, each with its display name and raw GMT offset, and
 * narrows the list as the user types in a search view. Tapping a row returns that zone's ID,
 * together with the "is_from_flag" value the caller passed in, echoed back as "from_flag". The
 * full list in timeZones never changes, and each query filters it again. The adapter keeps its own
 * copy, which setItems edits in place with per-item change notices. The soft keyboard is hidden
 * when the screen closes.
 */
package com.belrevia.unitconverter.timezone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.belrevia.unitconverter.R;
import com.belrevia.unitconverter.tools.timezone.TimeZoneEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneSelectActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Defaults to true when the caller omits "is_from_flag". It only chooses the "from_flag" value
     * sent back.
     */
    boolean fromFlag = true;
    Toolbar toolbar;
    RecyclerView recyclerView;

    /**
     * The unfiltered list, built once in setupTimeZoneList. Filtering always starts from it, so
     * removing query characters brings entries back.
     */
    private List<TimeZoneEntry> timeZones;
    private TimeZoneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.common_list_theme);
        setContentView(R.layout.form_time_zone_select);

        initViews();
        setupToolbar();
        setupTimeZoneList();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.rec_time_zone);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        // setupTimeZoneList runs after this and colors this same toolbar from the intent extras.
        toolbar.setTitle(getResources().getString(R.string.search_hint));
    }

    private void setupTimeZoneList() {
        Bundle bundle = getIntent().getExtras();
        fromFlag = getIntent().getBooleanExtra("is_from_flag", true);

        toolbar.setBackgroundColor(bundle.getInt("tool_bar_color"));

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(bundle.getInt("status_color"));
        }

        // Each ID is looked up twice below, once for its name and once for its offset.
        String[] ids = TimeZone.getAvailableIDs();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        timeZones = new ArrayList<>();
        for (String id : ids) {
            timeZones.add(
                    new TimeZoneEntry(
                            id,
                            TimeZone.getTimeZone(id).getDisplayName(),
                            formatGmtOffset(TimeZone.getTimeZone(id))
                            )
            );
        }

        // The adapter copies this list, so its later edits leave timeZones untouched.
        adapter = new TimeZoneAdapter(this, timeZones);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the raw offset only, so daylight saving is ignored. Example: -12600000 ms gives toHours
     * = -3 (truncates toward zero) and toMinutes = -210. -210 - (-180) = -30, abs gives 30, so the
     * result is "(GMT-3:30)". 20700000 ms gives "(GMT+5:45)", -1800000 ms "(GMT-0:30)".
     */
    private static String formatGmtOffset(TimeZone tz) {
        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        long minutes = Math.abs(
                TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset())
                        - TimeUnit.HOURS.toMinutes(hours)
        );

        String gmtString;
        // The sign comes from the offset, not the hour count, which is 0 under an hour. A zero
        // offset prints as "(GMT0:00)".
        if (tz.getRawOffset() > 0) {
            gmtString = String.format("(GMT+%d:%02d)", hours, minutes);
        } else if (tz.getRawOffset() < 0) {
            // Here hours is zero or negative, and the minus sign is already in the pattern.
            // Math.abs keeps it from printing twice: -3 hours prints as "-3".
            gmtString = String.format("(GMT-%d:%02d)", Math.abs(hours), minutes);
        } else {
            gmtString = String.format("(GMT%d:%02d)", hours, minutes);
        }

        return gmtString;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hideKeyboard only acts when some view still has focus.
        hideKeyboard();
    }

    // Implemented Methods
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView timeZoneSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // setIconifiedByDefault needs API 11. It shows the search field already expanded and
        // focused, so the user can type straight away.
        if (Build.VERSION.SDK_INT >= 11) {
            timeZoneSearchView.setIconifiedByDefault(false);
            timeZoneSearchView.requestFocus();
        }
        // This activity receives the query callbacks, and onQueryTextChange does the filtering.
        timeZoneSearchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing through the back arrow sets no result, so the caller gets the default
            // cancelled result.
            hideKeyboard();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Does nothing here and returns false. Filtering happens in onQueryTextChange on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke filters the full list, lets the adapter reach the new list item by item,
        // and scrolls back to the top so the best matches are visible.
        List<TimeZoneEntry> newItems = filterTimeZones(timeZones, newText);
        adapter.setItems(newItems);
        recyclerView.scrollToPosition(0);
        return true;
    }

    /**
     * Does a case-insensitive substring match against the display name or the ID, keeping source
     * order. For example, "kolk" matches the ID "Asia/Kolkata". Both sides are lowercased with the
     * default locale.
     */
    private List<TimeZoneEntry> filterTimeZones(List<TimeZoneEntry> sourceItems, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        List<TimeZoneEntry> filteredTimeZoneItems = new ArrayList<>();

        for (TimeZoneEntry item : sourceItems) {

            final String tzDisplayName = item.getDisplayName().toLowerCase();
            final String tzID = item.getId().toLowerCase();

            if (tzDisplayName.contains(lowerCaseQuery) || tzID.contains(lowerCaseQuery)) {
                filteredTimeZoneItems.add(item);
            }
        }

        return filteredTimeZoneItems;
    }

    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = this.getCurrentFocus();

        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Shows the rows and turns each list change into removals, insertions and moves that
     * RecyclerView can animate. Matching uses contains and indexOf, so it depends on
     * TimeZoneEntry's equality.
     */
    class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneViewHolder> {


        private final LayoutInflater inflater;
        private final List<TimeZoneEntry> items;

        public TimeZoneAdapter(Context context, List<TimeZoneEntry> items) {
            inflater = LayoutInflater.from(context);
            this.items = new ArrayList<>(items);
        }

        @Override
        public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_time_zone_select, parent, false);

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

        // Brings the shown list to newItems by removals, insertions and then moves
        public void setItems(List<TimeZoneEntry> newItems) {
            removeMissing(newItems);
            addNew(newItems);
            reorder(newItems);
        }

        private void removeMissing(List<TimeZoneEntry> newItems) {
            // Walks backward so each removal only shifts indices that have already been checked.
            for (int i = items.size() - 1; i >= 0; i--) {
                final TimeZoneEntry item = items.get(i);
                if (!newItems.contains(item)) {
                    removeAt(i);
                }
            }
        }

        private void addNew(List<TimeZoneEntry> newItems) {
            // Inserting at newItems' own index works because of the earlier steps. After the
            // removals, the kept items are in source order, so positions before i already hold
            // newItems' first entries. Example: [A,C] with new list [A,B,C] inserts B at 1, giving
            // [A,B,C].
            for (int i = 0, count = newItems.size(); i < count; i++) {
                final TimeZoneEntry item = newItems.get(i);
                if (!items.contains(item)) {
                    addAt(i, item);
                }
            }
        }

        private void reorder(List<TimeZoneEntry> newItems) {
            // Puts any item still out of place into its target position, working from the end of
            // the new list.
            for (int toPosition = newItems.size() - 1; toPosition >= 0; toPosition--) {
                final TimeZoneEntry item = newItems.get(toPosition);
                final int fromPosition = items.indexOf(item);
                if (fromPosition >= 0 && fromPosition != toPosition) {
                    moveItem(fromPosition, toPosition);
                }
            }
        }

        /**
         * Each mutator changes the list and then sends the matching notify call with the same
         * positions, keeping the adapter and RecyclerView in step.
         */
        public TimeZoneEntry removeAt(int position) {
            final TimeZoneEntry item = items.remove(position);
            notifyItemRemoved(position);
            return item;
        }

        public void addAt(int position, TimeZoneEntry item) {
            items.add(position, item);
            notifyItemInserted(position);
        }

        public void moveItem(int fromPosition, int toPosition) {
            final TimeZoneEntry item = items.remove(fromPosition);
            items.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
        }

    }

    class TimeZoneViewHolder extends RecyclerView.ViewHolder {

        final TextViewRegular idText;
        final TextViewLight nameText;
        final TextViewMedium timeText;
        final RippleView rippleRow;

        public TimeZoneViewHolder(View itemView) {
            super(itemView);
            rippleRow = (RippleView) itemView.findViewById(R.id.rv_time_zone_row_parent);
            idText = (TextViewRegular) itemView.findViewById(R.id.tv_row_tz_id);
            nameText = (TextViewLight) itemView.findViewById(R.id.tv_row_tz_name);
            timeText = (TextViewMedium) itemView.findViewById(R.id.tv_row_time);
        }

        /**
         * Binding sets the row texts and attaches a new click listener that captures this row's
         * item, replacing the listener from any earlier binding.
         */
        public void bind(final TimeZoneEntry item) {
            idText.setText(item.getId());
            nameText.setText(item.getDisplayName());
            timeText.setText(item.getOffset());

            rippleRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Waits 300 ms after the tap before hiding the keyboard, returning the ID and
                    // closing.
                    CountDownTimer countDownTimer = new CountDownTimer(300, 150) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The two branches differ only in the "from_flag" value they send
                            // back.
                            if (fromFlag) {
                                hideKeyboard();
                                Intent intent = new Intent();
                                intent.putExtra("from_flag", true);
                                intent.putExtra("time_zone_id", item.getId());

                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                hideKeyboard();
                                Intent intent = new Intent();
                                intent.putExtra("from_flag", false);
                                intent.putExtra("time_zone_id", item.getId());

                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    };
                    countDownTimer.start();
                }

            });

        }

    }

}
