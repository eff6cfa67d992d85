/*
 * Every control writes straight to the shared UserPreferences and saves at once; the screen has no
 * separate save step. The three input rows follow one pattern: prefill the current value, trim the
 * answer, store it, save, then refreshViews. refreshViews reads the preferences again and shows
 * the server address and entity name; the token is never displayed. The test and help rows hand
 * their clicks to ActionClickListener3 and ClickHandler.
 */
package com.mc.miband1.ui.assistant;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.ActionClickListener3;
import unnamed.BaseActivity2;
import unnamed.ClickDispatcher;
import unnamed.ClickHandler;
import unnamed.DialogUtils;
import unnamed.MessageHandler;

/**
 * Home automation server integration: the sync switch, the server address, token and entity
 * name, a request test (ActionClickListener3 kind 8) and the help page (ClickHandler kind 20).
 * Turning sync on offers to open the data sync settings (ClickDispatcher kind 14).
 */
public class HomeAssistantActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_assistant);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.home_assistant));

        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        CompoundButton switchSync = findViewById(R.id.switchHomeAssistantSync);
        // The stored state is set before the listener is attached, so filling the switch neither
        // saves nor opens the dialog.
        switchSync.setChecked(userPreferences.isHomeAssistantSync());
        switchSync.setOnCheckedChangeListener((button, checked) -> {
            // Saved on every toggle, on or off; the dialog appears only when sync is turned on.
            userPreferences.setHomeAssistantSync(checked);
            userPreferences.savePreferences(getApplicationContext());
            if (checked) {
                new MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.home_assistant))
                        .setPositiveButton(getString(android.R.string.ok), new ClickDispatcher(this, 14))
                        .setNegativeButton(getString(android.R.string.cancel), null)
                        .show();
            }
        });

        findViewById(R.id.relativeHomeAssistantUrl).setOnClickListener(v ->
                DialogUtils.showInputDialog(this, getString(R.string.home_assistant), "",
                        userPreferences.getHomeAssistantUrl(), new MessageHandler() {
                            @Override
                            public void handle(String text) {
                                // Trimmed so pasted spaces are not stored in the address; a blank
                                // answer is stored as an empty string.
                                userPreferences.setHomeAssistantUrl(text.trim());
                                userPreferences.savePreferences(getApplicationContext());
                                refreshViews();
                            }
                        }));
        // The token dialog opens prefilled with the stored token, although the screen never shows
        // it.
        findViewById(R.id.relativeHomeAssistantToken).setOnClickListener(v ->
                DialogUtils.showInputDialog(this, getString(R.string.home_assistant), "",
                        userPreferences.getHomeAssistantToken(), new MessageHandler() {
                            @Override
                            public void handle(String text) {
                                userPreferences.setHomeAssistantToken(text.trim());
                                userPreferences.savePreferences(getApplicationContext());
                                refreshViews();
                            }
                        }));
        // Prefilled through the OrDefault getter, so the dialog shows the default name when none
        // is stored.
        findViewById(R.id.relativeHomeAssistantEntityName).setOnClickListener(v ->
                DialogUtils.showInputDialog(this, getString(R.string.home_assistant), "",
                        userPreferences.getHomeAssistantEntityNameOrDefault(), new MessageHandler() {
                            @Override
                            public void handle(String text) {
                                userPreferences.setHomeAssistantEntityName(text.trim());
                                userPreferences.savePreferences(getApplicationContext());
                                refreshViews();
                            }
                        }));
        // The test gets the same preferences instance, so it uses the values just edited on this
        // screen.
        findViewById(R.id.relativeHomeAssistantTest).setOnClickListener(new ActionClickListener3(8, this, userPreferences));
        findViewById(R.id.relativeHomeAssistantHelp).setOnClickListener(new ClickHandler(this, 20));
        refreshViews();
    }

    private void refreshViews() {
        // Reads the singleton again instead of keeping the one from onCreate; both are the same
        // shared instance.
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        ((TextView) findViewById(R.id.textViewHomeAssistantUrlValue)).setText(userPreferences.getHomeAssistantUrl());
        ((TextView) findViewById(R.id.textViewHomeAssistantEntityNameValue)).setText(userPreferences.getHomeAssistantEntityNameOrDefault());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
