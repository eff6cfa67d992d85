/*
 * Settings screen for the automation integration. The switch writes the enable flag to
 * UserPreferences and saves it at once, and the secret row opens a text dialog prefilled with the
 * current secret.
 */
package com.mc.miband1.ui.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.ActivityStringCallback;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

/**
 * Automation app integration settings: the integration switch and the secret that incoming
 * requests must carry (stored by ActivityStringCallback kind 21).
 */
public class TaskerSettingsActivity extends BaseActivity2 {

    /**
     * Package name that isTaskerAvailable checks through CommonHelper.isAppInstalled.
     */
    private static final String TASKER_PACKAGE = "net.dinglisch.android.taskerm";

    /** Whether the automation app is installed. */
    public static boolean isTaskerAvailable(Context context) {
        return CommonHelper.isAppInstalled(context, TASKER_PACKAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasker_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.tasker_locale_plugin_title));

        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        CompoundButton switchEnable = findViewById(R.id.switchTaskerEnable);
        // The saved state is set before the listener is attached, so showing it does not trigger a
        // save.
        switchEnable.setChecked(userPreferences.isTaskerEnable());
        switchEnable.setOnCheckedChangeListener((button, checked) -> {
            userPreferences.setTaskerEnable(checked);
            // Each toggle is persisted immediately, so leaving the screen needs no extra save
            // step.
            userPreferences.savePreferences(getApplicationContext());
        });
        // The dialog opens with the stored secret as its starting text.
        findViewById(R.id.relativeTaskerSecret).setOnClickListener(v ->
                DialogUtils.showInputDialog(this, getString(R.string.tasker_title), "",
                        userPreferences.getTaskerSecret(), new ActivityStringCallback(this, 21)));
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
