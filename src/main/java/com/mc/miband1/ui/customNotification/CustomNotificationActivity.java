package com.mc.miband1.ui.customNotification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

import unnamed.CustomNotificationActivity2;

/**
 * The custom notification screen opened by automation apps. Its settings travel in the plug-in
 * bundle of the intent: restoreState reads them from there and saveSettings hands them back as
 * the screen's result.
 */
public class CustomNotificationActivity extends CustomNotificationActivity2 {

    private static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    /** Key under which these settings are stored; it stays the same across edits. */
    public String settingsKey;

    /** Time of the last accepted share click, in milliseconds. */
    public long lastClickTime;

    @Override
    public void restoreState(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null && getIntent() != null) {
            bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        }
        if (bundle != null) {
            ledColor = bundle.getInt("ledColor", ledColor);
            vibrationCount = bundle.getInt("vibrationCount", vibrationCount);
            vibrationLength = bundle.getInt("vibrationLength", vibrationLength);
            vibrationDelay = bundle.getInt("vibrationDelay", vibrationDelay);
            iconPath = bundle.getString("iconPath", iconPath);
            iconSource = bundle.getInt("iconSource", iconSource);
            picturePath = bundle.getString("picturePath", picturePath);
            pictureMode = bundle.getInt("pictureMode", pictureMode);
            hasPicture = bundle.getBoolean("hasPicture", hasPicture);
            settingsKey = bundle.getString("settingsKey");
        }
        if (settingsKey == null) {
            settingsKey = UUID.randomUUID().toString();
        }
    }

    private Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("settingsKey", settingsKey);
        bundle.putInt("ledColor", ledColor);
        bundle.putInt("vibrationCount", vibrationCount);
        bundle.putInt("vibrationLength", vibrationLength);
        bundle.putInt("vibrationDelay", vibrationDelay);
        bundle.putString("iconPath", iconPath);
        bundle.putInt("iconSource", iconSource);
        bundle.putString("picturePath", picturePath);
        bundle.putInt("pictureMode", pictureMode);
        bundle.putBoolean("hasPicture", hasPicture);
        return bundle;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(toBundle());
    }

    @Override
    public void saveSettings() {
        Intent result = new Intent();
        result.putExtra(EXTRA_BUNDLE, toBundle());
        setResult(Activity.RESULT_OK, result);
    }

    /** Stores the current settings before they are read back for sharing. */
    public final void prepareLogReport() {
        saveSettings();
    }
}
