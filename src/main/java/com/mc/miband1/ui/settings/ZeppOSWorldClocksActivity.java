/*
 * Edits a list of world clocks shown in a RecyclerView, backed by WorldClockAdapter, with drag
 * handling from WorldClockDragCallback. onCreate starts a background thread with
 * DispatchRunnable3. Parsed lists come back through applyLoadedClocks, called from
 * ActivityRefreshTask, which keeps only entries with a valid time zone and refreshes the adapter.
 * showEditDialog edits a clock's label and code, and offers delete for existing entries.
 * loadClocks hands a copy of the current list to a DispatchRunnable6 worker thread.
 */
package com.mc.miband1.ui.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.ClickListener;
import unnamed.CommonHelper;
import unnamed.DialogClickHandler;
import unnamed.DispatchRunnable3;
import unnamed.DispatchRunnable6;
import unnamed.TimeZoneEntry;
import unnamed.WorldClockAdapter;
import unnamed.WorldClockDragCallback;
import unnamed.WorldClockSaveClick;

public class ZeppOSWorldClocksActivity extends BaseActivity2 {

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    /**
     * Raw, final list of TimeZoneEntry objects; applyLoadedClocks clears and refills this same
     * instance rather than replacing it.
     */
    public final ArrayList clocks = new ArrayList<>();
    public WorldClockAdapter adapter;
    public boolean changed;

    public final void loadClocks() {
        // A snapshot of the current list is handed to a background worker
        List<TimeZoneEntry> timeZoneEntries = new ArrayList<>(clocks);
        // The copy is shallow: the thread gets its own list, but the TimeZoneEntry objects are
        // still shared with clocks.
        new Thread(new DispatchRunnable6(15, this, timeZoneEntries)).start();
    }

    /**
     * Replaces the whole list with the loaded entries, then refreshes every row.
     */
    public final void applyLoadedClocks(List<TimeZoneEntry> timeZoneEntries) {
        clocks.clear();
        for (TimeZoneEntry entry : timeZoneEntries) {
            // Entries failing isValidTimeZone are dropped, so a loaded list of 5 with one invalid
            // zone shows 4 rows.
            if (entry.isValidTimeZone()) {
                clocks.add(entry);
            }
        }
        // A full refresh is used because the whole list may differ from before.
        adapter.notifyDataSetChanged();
    }

    public final void showEditDialog(TimeZoneEntry entry, boolean isAddNew) {
        LinearLayout linearLayout = new LinearLayout(ZeppOSWorldClocksActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // 24 dp converted to pixels; at density 2.0 this gives 48 px sides and 24 px top padding.
        int padding = (int) (24f * getResources().getDisplayMetrics().density);
        linearLayout.setPadding(padding, padding / 2, padding, 0);

        EditText editTextCity = new EditText(ZeppOSWorldClocksActivity.this);
        editTextCity.setHint(R.string.settings_weather_city);
        editTextCity.setSingleLine(true);
        // The city label is capped at 30 characters.
        editTextCity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        editTextCity.setText(entry.getLabel());
        linearLayout.addView(editTextCity);

        EditText editTextCode = new EditText(ZeppOSWorldClocksActivity.this);
        editTextCode.setHint(R.string.zeppos_world_clocks_code);
        editTextCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // The code accepts at most 3 characters; the capital-letters flag is only a keyboard hint,
        // so pasted lowercase text is not changed.
        editTextCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        editTextCode.setText(entry.getCode());
        linearLayout.addView(editTextCode);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(ZeppOSWorldClocksActivity.this)
                .setTitle(entry.getTimeZoneId())
                .setView(linearLayout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new WorldClockSaveClick(this, editTextCity, entry, editTextCode, isAddNew));

        // Delete is offered only for entries that already exist; a new entry has nothing to remove
        // yet.
        if (!isAddNew) {
            dialogBuilder.setNeutralButton(R.string.voice_memo_delete, new DialogClickHandler(8, this, entry));
        }

        dialogBuilder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zeppos_world_clocks);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.band_menu_world_clock));
        int currentColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), currentColor, false);
        toolbar.setBackgroundColor(currentColor);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        adapter = new WorldClockAdapter(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Attaches the touch handling from WorldClockDragCallback to the list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new WorldClockDragCallback(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        findViewById(R.id.btnAddWorldClock).setOnClickListener(new ClickListener(this, 14));

        // The first load runs off the UI thread, so the list starts empty and fills in when the
        // result arrives.
        new Thread(new DispatchRunnable3(this, 10)).start();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every return to the screen redraws all rows, so changes made while it was paused become
        // visible.
        adapter.notifyDataSetChanged();
    }
}
