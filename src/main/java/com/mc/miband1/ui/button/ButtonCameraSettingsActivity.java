/*
 * Shows the camera option of one button action. The action's settings are looked up by the
 * transient key in the intent; when nothing is stored there a fresh ButtonSettingAdd is used, so
 * buttonSettings is never null after onCreate. Leaving by Up stores the preferences and closes the
 * screen.
 */
package com.mc.miband1.ui.button;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.UserPreferences;

import unnamed.BaseActivity2;
import unnamed.UiUtils;

/**
 * The camera option of a button action. The caller leaves the action's settings as a transient
 * object under the "52dba2e7-..." extra; the chosen option is kept in its first int value.
 */
public class ButtonCameraSettingsActivity extends BaseActivity2 {
    public ButtonSettingAdd buttonSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_button_camera_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.settings_miband_camera));

        String id = getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        // The cast fails with ClassCastException if an object of another type is stored under this
        // key.
        ButtonSettingAdd settings = (ButtonSettingAdd) UserPreferences.getInstance(getApplicationContext()).getTransientObj(id);
        this.buttonSettings = settings != null ? settings : new ButtonSettingAdd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Preferences are stored before finish, so edits made on buttonSettings are saved when
            // leaving by Up.
            UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
