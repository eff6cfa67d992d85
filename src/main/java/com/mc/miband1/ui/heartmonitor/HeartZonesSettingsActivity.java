/*
 * Settings screen for the colours of six heart rate zones. onCreate attaches one click listener
 * per zone row, each built with this activity and a numeric kind, then paints the swatches.
 * refreshZones is public and reads every colour from UserPreferences again on each call.
 */
package com.mc.miband1.ui.heartmonitor;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseActivity2;
import unnamed.HeartZonesClickListener;

/**
 * The colours of the six heart rate zones. Tapping a zone opens the colour picker
 * (HeartZonesClickListener); the chosen colour is stored and refreshZones redraws the swatches.
 */
public class HeartZonesSettingsActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_zones_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The kinds do not follow zone order: zones 1 to 3 get 3, 4 and 5, and zones 4 to 6 get 0,
        // 1 and 2; keep this mapping when adding or moving rows.
        findViewById(R.id.relativeHeartZone1Color).setOnClickListener(new HeartZonesClickListener(this, 3));
        findViewById(R.id.relativeHeartZone2Color).setOnClickListener(new HeartZonesClickListener(this, 4));
        findViewById(R.id.relativeHeartZone3Color).setOnClickListener(new HeartZonesClickListener(this, 5));
        findViewById(R.id.relativeHeartZone4Color).setOnClickListener(new HeartZonesClickListener(this, 0));
        findViewById(R.id.relativeHeartZone5Color).setOnClickListener(new HeartZonesClickListener(this, 1));
        findViewById(R.id.relativeHeartZone6Color).setOnClickListener(new HeartZonesClickListener(this, 2));
        refreshZones();
    }

    /** Paints each zone's swatch in its stored colour. */
    public final void refreshZones() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        findViewById(R.id.viewHeartZone1Color).setBackgroundColor(userPreferences.getHeartZone1Color(this));
        findViewById(R.id.viewHeartZone2Color).setBackgroundColor(userPreferences.getHeartZone2Color(this));
        findViewById(R.id.viewHeartZone3Color).setBackgroundColor(userPreferences.getHeartZone3Color(this));
        findViewById(R.id.viewHeartZone4Color).setBackgroundColor(userPreferences.getHeartZone4Color(this));
        // Zones 5 and 6 go through the OrDefault getters, unlike zones 1 to 4; keep that split
        // when changing how colours are read.
        findViewById(R.id.viewHeartZone5Color).setBackgroundColor(userPreferences.getHeartZone5ColorOrDefault(this));
        findViewById(R.id.viewHeartZone6Color).setBackgroundColor(userPreferences.getHeartZone6ColorOrDefault(this));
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
