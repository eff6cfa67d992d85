/*
 * Shows shortcut cards in a RecyclerView with an ItemTouchHelper driven by
 * ShortcutCardsTouchCallback, and a save button wired to a ClickListener tagged 9. The card list
 * starts empty. The same list object goes to both the adapter and a SleepNotificationHandler,
 * which is handed to CommonHelper.sendBroadcastWithResult with a 10000 timeout argument while an
 * indeterminate loading dialog is shown. The dialog is kept in loadingDialog so it can be closed
 * later.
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

import unnamed.BaseActivity2;
import unnamed.ClickListener;
import unnamed.CommonHelper;
import unnamed.ShortcutCard;
import unnamed.ShortcutCardsAdapter;
import unnamed.ShortcutCardsTouchCallback;
import unnamed.SleepNotificationHandler;

public class ShortcutCardsActivity extends BaseActivity2 {

    public RecyclerView recyclerView;
    public ShortcutCardsAdapter cardsAdapter;
    public ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_cards);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.shortcuts));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        recyclerView = findViewById(R.id.recyclerView);

        ArrayList<ShortcutCard> list = new ArrayList<>();
        UserPreferences.getInstance(getApplicationContext());
        cardsAdapter = new ShortcutCardsAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cardsAdapter);

        new ItemTouchHelper(new ShortcutCardsTouchCallback(this)).attachToRecyclerView(recyclerView);

        findViewById(R.id.btnSave).setOnClickListener(new ClickListener(this, 9));

        // The title and message both use the loading string. Because the dialog is indeterminate,
        // the max of 100 and progress of 0 set a range but not a visible bar position.
        String text = getString(R.string.loading), caption = getString(R.string.loading);
        ProgressDialog progressDlg = new ProgressDialog(this);
        progressDlg.setIndeterminate(true);
        progressDlg.setMax(100);
        progressDlg.setProgress(0);
        progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDlg.setTitle(text);
        progressDlg.setMessage(caption);
        progressDlg.show();
        loadingDialog = progressDlg;

        SleepNotificationHandler handler = new SleepNotificationHandler(3, this, list);
        CommonHelper.sendBroadcastWithResult(getApplicationContext(), "2ca00206-dd2f-4097-a9d0-3047beffd5ae", "b277bf95-1dd2-43ee-af94-173463d490b1", handler, 10000);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up just finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
