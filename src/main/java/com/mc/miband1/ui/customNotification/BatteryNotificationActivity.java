/*
 * onCreate sets an optional title from the intent, gives the status bar and toolbar the same
 * colour, and looks up the CustomNotification by its transient key. When one is found,
 * selectedLevels starts from the notification's first values string. The two rows open their
 * pickers through ClickHandler and ClickListener. updateViews runs on create and on every resume,
 * so values changed while the screen was away are shown. Back and Up both go through
 * handleBackPressed, which writes the levels back and saves only when a notification was found.
 */
package com.mc.miband1.ui.customNotification;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.CustomNotification;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseActivity2;
import unnamed.ClickHandler;
import unnamed.ClickListener;
import unnamed.CommonHelper;
import unnamed.UiUtils;

/**
 * Battery notification settings: the battery levels that raise the notification (a comma-separated
 * list, offered between the "levelMin" and "levelMax" extras) and where it is shown. The settings
 * object arrives under "customNotification" as a UserPreferences transient key; leaving the screen
 * stores the chosen levels in it.
 */
public class BatteryNotificationActivity extends BaseActivity2 {

    public static final int initMarker = 0;

    /** 1 is the phone, any other value the watch. */
    public int destination;

    /** The chosen levels, comma-separated, for example "100,95,90". */
    public String selectedLevels = "";

    private CustomNotification customNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_battery_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title extra is optional; without it the toolbar keeps its default title.
        String title = getIntent().getStringExtra("9491a632-cdaf-43df-a63b-4fa570a886ec");
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);

        String key = getIntent().getStringExtra("customNotification");
        Object object = key == null ? null
                : UserPreferences.getInstance(getApplicationContext()).getTransientObj(key);
        // This is false for a null key, a missing object or one of another type. In that case
        // selectedLevels stays empty and leaving the screen saves nothing.
        if (object instanceof CustomNotification) {
            customNotification = (CustomNotification) object;
            selectedLevels = customNotification.getValues1();
        }

        findViewById(R.id.relativeBatteryNotificationLevels).setOnClickListener(new ClickHandler(this, 6));
        findViewById(R.id.relativeBatteryNotificationDestination).setOnClickListener(new ClickListener(this, 1));
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the values on every return to the screen, so changes made while it was away
        // appear.
        updateViews();
    }

    public void updateViews() {
        ((TextView) findViewById(R.id.textViewBatteryNotificationLevelsValue)).setText(selectedLevels);
        ((TextView) findViewById(R.id.textViewBatteryNotificationDestinationValue)).setText(destination == 1
                ? R.string.watch_battery_notification_destination_phone
                : R.string.watch_battery_notification_destination_watch);
    }

    @Override
    public void handleBackPressed() {
        // customNotification is null when none was found in onCreate, and then the screen closes
        // without saving.
        if (customNotification != null) {
            customNotification.setValues1(selectedLevels);
            UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up takes the same path as Back, so the levels are saved either way.
            handleBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
