package com.mc.miband1.ui.health;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseActivity2;
import unnamed.HealthConnectTask;
import unnamed.UiUtils;

/**
 * Health Connect sync: when the steps and the sleep were last written there by the automatic
 * sync. The times are read off the main thread (HealthConnectTask) and shown on it.
 */
public class HealthConnectActivity extends BaseActivity2 {
    /** Read by the sync settings callbacks before they call refreshView. */
    public static final int STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_health_connect);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Health Connect");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    /** Reads the last sync times again and shows them. */
    public void refreshView() {
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        new Thread(new HealthConnectTask(this, preferences, 0)).start();
        new Thread(new HealthConnectTask(this, preferences, 1)).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
