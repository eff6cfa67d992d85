/*
 * Shows the morning setup entries in a reorderable list that is filled after an asynchronous
 * request. onCreate gives one list to both the adapter and the result handler. It attaches drag
 * reordering and wires the save button, then shows a progress dialog. Finally it sends the request
 * with a handler holding the activity, preferences and list. onDestroy dismisses the dialog if it
 * is still showing.
 */
package com.mc.miband1.ui.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

import unnamed.ActivityResultHandler2;
import unnamed.BaseActivity2;
import unnamed.ClickListener;
import unnamed.CommonHelper;
import unnamed.MorningSetupAdapter;
import unnamed.MorningSetupItem;
import unnamed.ReorderCallback;

public class MorningSetupActivity extends BaseActivity2 {

    public static final int defaultMode = 0;

    public RecyclerView recyclerView;
    public MorningSetupAdapter adapter;
    public ProgressDialog progressDialog;
    public byte[] payload;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morning_setup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings_morning_setup));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The same list instance goes to the adapter and to the result handler, so both work on
        // one list.
        final ArrayList<MorningSetupItem> list = new ArrayList<>();
        final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        adapter = new MorningSetupAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // ReorderCallback lets rows be moved by touch.
        ItemTouchHelper helper = new ItemTouchHelper(new ReorderCallback(this));
        helper.attachToRecyclerView(recyclerView);

        findViewById(R.id.btnSave).setOnClickListener(new ClickListener(this, 8));

        String title = getString(R.string.loading);
        String message = getString(R.string.loading);
        ProgressDialog dialog = new ProgressDialog(this);
        // Indeterminate mode overrides the max and progress values for display.
        dialog.setIndeterminate(true);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
        // Kept so onDestroy can dismiss it.
        progressDialog = dialog;

        CommonHelper.sendBroadcastWithResult(getApplicationContext(), "fe8e2650-582e-451e-82d5-69ae928ddb9f", "793006e7-80df-4169-8c25-e6c795b30783", new ActivityResultHandler2(this, prefs, list), 10000);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed avoids Android's
        // leaked-window error.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
