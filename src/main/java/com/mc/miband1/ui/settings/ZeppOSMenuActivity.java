/*
 * Opens a band menu list for a menu type byte passed in the intent, closing at once when the type
 * is missing or 0. onCreate shows an indeterminate loading dialog. It then sends an internal
 * broadcast that forwards the menu type, with SyncResultCallback holding this activity to receive
 * the outcome and a timeout argument of 10000. onDestroy closes the loading dialog if it is still
 * showing, and the home button simply finishes.
 */
package com.mc.miband1.ui.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.ClickListener;
import unnamed.CommonHelper;
import unnamed.MenuAdapter;
import unnamed.MenuSourceHolder;
import unnamed.BaseActivity2;
import unnamed.SyncResultCallback;

public class ZeppOSMenuActivity extends BaseActivity2 {

    public static final int DEFAULT_VALUE = 0;
    /**
     * 0 means no menu type; onCreate finishes when the extra is absent or 0.
     */
    public byte menuType = 0;
    public RecyclerView recyclerView;
    public MenuSourceHolder menuSource;
    public MenuAdapter adapter;
    public ProgressDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morning_setup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_items));
        int currentColor = ContextCompat.getColor(ZeppOSMenuActivity.this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), currentColor, false);
        toolbar.setBackgroundColor(currentColor);

        if (getIntent() == null) {
            finish();
            return;
        }

        // getByteExtra returns the default 0 when the extra is absent, so only a caller that sets
        // a non-zero type gets past the next check.
        menuType = getIntent().getByteExtra("4436627f-408a-43f1-a12b-983c5b501c01", (byte) 0);
        if (menuType == 0) {
            finish();
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        UserPreferences.getInstance(getApplicationContext());

        findViewById(R.id.btnSave).setOnClickListener(new ClickListener(this, 13));

        String title = getString(R.string.menu_items);
        String message = getString(R.string.loading);

        ProgressDialog loadingDialog = new ProgressDialog(ZeppOSMenuActivity.this);
        // With indeterminate set, the horizontal bar animates and the max and progress values
        // below are not shown as a percentage.
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMax(100);
        loadingDialog.setProgress(0);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.show();

        // Kept in a field so onDestroy can close it if the screen ends before the reply arrives.
        this.loadingDialog = loadingDialog;

        Intent intent = CommonHelper.createInternalIntent("c0d32135-a840-405e-b386-e6fba56a5704");
        // The request reuses the incoming extra key, so the menu type is forwarded unchanged.
        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", menuType);

        CommonHelper.sendBroadcastWithTimeout(getApplicationContext(), intent,
                "2feaa5ee-272d-48f3-bbc3-4ba48009901c",
                new SyncResultCallback(this, 1), 10000);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes without setting a result.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
