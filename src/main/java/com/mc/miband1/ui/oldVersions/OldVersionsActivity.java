/*
 * Sets up a screen with a toolbar and a list, then hands the list to a loader task that fills it;
 * the toolbar's up arrow closes the screen.
 */
package com.mc.miband1.ui.oldVersions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;

import unnamed.ActionRunnable2;
import unnamed.BaseActivity2;

/**
 * The app's earlier versions with their changes, loaded from the server into the list
 * (ActionRunnable2 kind 12).
 */
public class OldVersionsActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_versions);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView listView = findViewById(R.id.listViewOldVersions);
        // run() is called directly, so the task starts on the main thread here; it gets a Handler
        // on the main looper together with the list it fills.
        new ActionRunnable2(12, (Object) this, new Handler(Looper.getMainLooper()), listView).run();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; it finishes this screen
        // instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
