/*
 * Lists every zone ID the runtime reports, with its display name and raw GMT offset, and returns
 * the tapped one to the calling activity. setupList builds the full master list once and hands a
 * copy to the adapter. Each search keystroke filters the master list, and the adapter moves its
 * own copy toward the result with remove, insert and move notifications. The caller's is_from_flag
 * extra is echoed back as from_flag together with time_zone_id, and the caller tells the two
 * panels apart by request code.
 */
package com.belrevia.unitconverter.tools.timezone;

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

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneSelectActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Set from the is_from_flag extra and defaults to true when that extra is missing.
     */
    boolean fromFlag = true;
    RecyclerView recyclerView;
    Toolbar toolbar;
    private TimeZoneAdapter adapter;
    /**
     * This master list is never changed after setupList, so every filter starts from all zones and
     * clearing the query restores the full list.
     */
    private List<TimeZoneEntry> timeZones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_time_zone_select);
        findViews();
        setupActionBar();
        setupList();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.rec_time_zone);
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getResources().getString(R.string.time_zone_text));
    }

    private void setupList() {

        // The extras must be present, since the colors are read from them without a check.
        Bundle extras = getIntent().getExtras();
        fromFlag = getIntent().getBooleanExtra("is_from_flag", true);

        toolbar.setBackgroundColor(extras.getInt("tool_bar_color"));
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(extras.getInt("status_color"));
        }

        String[] ids = TimeZone.getAvailableIDs();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        timeZones = new ArrayList<>();

        // One entry per available ID, in the order getAvailableIDs returns them; the zone is
        // looked up twice for each ID.
        for (String id : ids) {
            timeZones.add(new TimeZoneEntry(id,
                    TimeZone.getTimeZone(id).getDisplayName(                //Name
                    ),
                    formatGmtOffset(TimeZone.getTimeZone(id))));    //Formatted Offset

        }

        adapter = new TimeZoneAdapter(this, timeZones);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Uses the raw offset only, so daylight saving is never shown. For example, 20700000 ms gives
     * "(GMT+5:45)", -12600000 ms gives "(GMT-3:30)", -1800000 ms gives "(GMT-0:30)" and 0 gives
     * "(GMT0:00)". The sign comes from the offset, since under an hour the hours are 0.
     */
    private static String formatGmtOffset(TimeZone tz) {
        long hours = TimeUnit.MILLISECONDS.toHours(tz.getRawOffset());
        long minutes = TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset()) - TimeUnit.HOURS.toMinutes(hours);
        minutes = Math.abs(minutes);

        return tz.getRawOffset() > 0 ?
                String.format("(GMT+%d:%02d)", hours, minutes) :
                String.format(tz.getRawOffset() < 0 ? "(GMT-%d:%02d)" : "(GMT%d:%02d)", Math.abs(hours), minutes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard again on destruction; when nothing has focus, hideKeyboard does
        // nothing.
        hideKeyboard();
    }

    // Adapter for the list of time zones
    class TimeZoneAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private final List<TimeZoneEntry> items;

        public TimeZoneAdapter(Context context, List<TimeZoneEntry> initialItems) {
            inflater = LayoutInflater.from(context);
            // Copies the list so that the adapter's edits never touch the master list.
            items = new ArrayList<>(initialItems);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because createRow only ever returns TimeZoneViewHolder.
            bindRow((TimeZoneViewHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRow(parent, viewType);
        }

        public TimeZoneViewHolder createRow(ViewGroup parent, int viewType) {
            // Inflate the layout we created
            View layout = inflater.inflate(R.layout.row_tools_time_zone_select, parent, false);
            return new TimeZoneViewHolder(layout);
        }

        public void bindRow(TimeZoneViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Updates the list stored by this adapter. Internally this manages change-animations for
         * remove, add and move opertions, so that the UI can be properly updated using the nice
         * default animations.
         */
        public void updateItems(List<TimeZoneEntry> newItems) {

            // The order matters. Once removals are done, the kept items already follow the new
            // list's order, so addMissing can insert at target indices and reorderToMatch usually
            // has nothing to move.
            removeMissing(newItems);
            addMissing(newItems);
            reorderToMatch(newItems);
        }

        private void removeMissing(List<TimeZoneEntry> newItems) {
            // (backwards loop)
            for (int i = items.size() - 1; i >= 0; i--) {
                Object item = items.get(i);
                // TimeZoneEntry does not override equals, so contains matches by identity. This
                // works because filtered lists hold the same instances as the master list.
                if (!newItems.contains(item)) {
                    removeAt(i);
                }
            }
        }

        private void addMissing(List<TimeZoneEntry> newItems) {
            // add missing
            int count = newItems.size();
            for (int i = 0; i < count; i++) {
                TimeZoneEntry item = newItems.get(i);
                // will skip items that already exist (i.e. were "kept")
                if (!items.contains(item)) {
                    // Inserting at i in rising order puts each new entry at its final index,
                    // because every earlier entry of newItems is already present. For example,
                    // items [A, C] and new [A, B, C] inserts B at 1, giving [A, B, C].
                    insertAt(i, item);
                }
            }
        }

        private void reorderToMatch(List<TimeZoneEntry> newItems) {
            // reorder to match fresh list
            // (backwards loop)
            for (int toPosition = newItems.size() - 1; toPosition >= 0; toPosition--) {
                TimeZoneEntry item = newItems.get(toPosition);
                int fromPosition = items.indexOf(item);
                if (fromPosition >= 0 && fromPosition != toPosition) {
                    moveItem(fromPosition, toPosition);
                }
            }
        }

        /**
         * Removes a row from the list and notifies the RecyclerView.
         *
         * @return removed item
         */
        public TimeZoneEntry removeAt(int position) {
            // The item is removed before notifying so that the adapter's count already matches
            // what RecyclerView is told.
            TimeZoneEntry item = items.remove(position);
            notifyItemRemoved(position);
            return item;
        }

        /**
         * Adds a row at the given position and notifies the RecyclerView.
         */
        public void insertAt(int position, TimeZoneEntry item) {
            items.add(position, item);
            notifyItemInserted(position);
        }

        public void moveItem(int fromPosition, int toPosition) {
            TimeZoneEntry item = items.remove(fromPosition);
            items.add(toPosition, item);
            // Notifies only after both list edits, so the new positions are in place.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    // This will simply wrap the views defined in row_tools_time_zone_select.xml
    // One will be created for each visible row and re-used when it is scrolled off-screen
    class TimeZoneViewHolder extends RecyclerView.ViewHolder {
        final RippleView rippleParent;
        final TextViewRegular idText;
        final TextViewLight nameText;
        final TextViewMedium timeText;

        public TimeZoneViewHolder(View itemView) {
            super(itemView);

            rippleParent = (RippleView) itemView.findViewById(R.id.rv_time_zone_row_parent);
            idText = (TextViewRegular) itemView.findViewById(R.id.tv_row_tz_id);
            nameText = (TextViewLight) itemView.findViewById(R.id.tv_row_tz_name);
            timeText = (TextViewMedium) itemView.findViewById(R.id.tv_row_time);
        }

        // Fills the row and returns the chosen zone id to the caller on click
        public void bind(final TimeZoneEntry entry) {
            // Called on every reuse of the holder, so the text and click listener are replaced
            // with the current entry's.
            idText.setText(entry.getId());
            nameText.setText(entry.getDisplayName());
            timeText.setText(entry.getOffset());

            rippleParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // After a 300 ms delay, this hides the keyboard, returns RESULT_OK with
                    // from_flag and time_zone_id, and closes. The two branches differ only in the
                    // from_flag value.
                    new CountDownTimer(300, 150) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (fromFlag) {
                                hideKeyboard();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("from_flag", true);
                                returnIntent.putExtra("time_zone_id", entry.getId());
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } else {
                                hideKeyboard();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("from_flag", false);
                                returnIntent.putExtra("time_zone_id", entry.getId());
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }
                        }
                    }.start();

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        if (Build.VERSION.SDK_INT >= 11) {
            // On API 11 and above the search field starts expanded and takes focus, so typing
            // filters at once.
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
        }
        searchView.setOnQueryTextListener(this);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                hideKeyboard();
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false so a submit gets default handling; filtering happens on every text change
        // instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        final List<TimeZoneEntry> filteredModelList = filterTimeZones(timeZones, newText);
        adapter.updateItems(filteredModelList);
        // Jumps to the top so the first match is visible after each filter.
        recyclerView.scrollToPosition(0);
        return true;
    }

    private List<TimeZoneEntry> filterTimeZones(List<TimeZoneEntry> models, String query) {
        // Case-insensitive substring match on display name or ID, using the default locale. An
        // empty query matches every entry.
        final String lowerCaseQuery = query.toLowerCase();

        final List<TimeZoneEntry> filteredModelList = new ArrayList<>();
        for (TimeZoneEntry model : models) {
            final String tzName = model.getDisplayName().toLowerCase();
            final String tzId = model.getId().toLowerCase();
            if (tzName.contains(lowerCaseQuery) || tzId.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = getCurrentFocus();
        // If no view has focus, there is no window token to use, so nothing is hidden.
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
