/*
 * onCreate wires a row that opens the system Do Not Disturb settings, registers a receiver for the
 * interruption-filter change broadcast and shows the current state. updateState maps the filter
 * value onto zenmode_array. The receiver lives from onCreate to onDestroy.
 */
package com.mc.miband1.ui.appsettings;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;

import unnamed.BaseActivity2;
import unnamed.DispatchReceiver;

/**
 * Help on the phone's Do Not Disturb mode: shows the current mode, follows its changes
 * (DispatchReceiver kind 24) and opens the system settings to change it.
 */
public class ZenModeHelpActivity extends BaseActivity2 {

    private DispatchReceiver zenModeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_mode_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.zenmode_app));

        findViewById(R.id.relativeZenMode).setOnClickListener(v -> {
            try {
                // Some devices have no screen for this action; the failure is caught, and the
                // sound settings open instead, with no guard of their own.
                startActivity(new Intent("android.settings.ZEN_MODE_SETTINGS"));
            } catch (Exception e) {
                startActivity(new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS));
            }
        });
        zenModeReceiver = new DispatchReceiver(this, 24);
        // Registered here and unregistered in onDestroy.
        registerReceiver(zenModeReceiver, new IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        updateState();
    }

    /** Shows the current interruption filter (1 all, 2 priority, 3 none, 4 alarms). */
    public final void updateState() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Without the service, the state is shown as "all".
        int filter = notificationManager == null ? NotificationManager.INTERRUPTION_FILTER_ALL
                : notificationManager.getCurrentInterruptionFilter();
        String[] names = getResources().getStringArray(R.array.zenmode_array);
        // Filter values start at 1, so 1 maps to entry 0; an unknown 0 gives -1, and a value past
        // the array end also leaves the text empty.
        int index = filter - 1;
        ((TextView) findViewById(R.id.textViewZenModeValue)).setText(index >= 0 && index < names.length ? names[index] : "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before the receiver was created.
        if (zenModeReceiver != null) {
            unregisterReceiver(zenModeReceiver);
        }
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
