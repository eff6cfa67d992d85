package com.mc.miband1.ui.customNotification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.mc.miband1.R;
import com.mc.miband1.model.CustomNotification;
import com.mc.miband1.model.UserPreferences;

import java.util.UUID;

import unnamed.CustomNotificationActivity2;

/**
 * The custom notification screen. Opened by the app on a stored notification (the
 * "customNotification" transient key), it edits that notification; opened by automation apps, its
 * settings travel in the plug-in bundle of the intent: restoreState reads them from there and
 * saveSettings hands them back as the screen's result.
 */
public class CustomNotificationActivity extends CustomNotificationActivity2 {

    private static final String EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";

    /** Key under which these settings are stored; it stays the same across edits. */
    public String settingsKey;

    /** The stored notification being edited; null when the screen edits a plug-in bundle. */
    public CustomNotification customNotification;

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
        // The app's own callers hand the stored notification over as a transient object.
        String key = getIntent() == null ? null : getIntent().getStringExtra("customNotification");
        Object stored = key == null ? null : UserPreferences.getInstance(getApplicationContext()).getTransientObj(key);
        if (stored instanceof CustomNotification) {
            customNotification = (CustomNotification) stored;
            if (savedInstanceState == null) {
                ledColor = customNotification.getBandColour();
                vibrationCount = customNotification.getVibrateNumber();
                vibrationLength = customNotification.getVibrateLength();
                vibrationDelay = customNotification.getVibrateDelay();
                iconPath = customNotification.getIconBitmapPath();
                iconSource = customNotification.getIconBitmapType();
                picturePath = customNotification.getPictureCustomUri();
                pictureMode = customNotification.getTextEffect_m4();
                hasPicture = picturePath != null;
                ((EditText) findViewById(R.id.editTextDisplayText)).setText(customNotification.getDisplayText_v2());
                ((CompoundButton) findViewById(R.id.switchDisplayText)).setChecked(customNotification.isDisplayTextEnabled_v2());
                ((CompoundButton) findViewById(R.id.switchVibrationEnable)).setChecked(customNotification.getVibrateMode() != 0);
            }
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
        if (customNotification != null) {
            // The stored notification is edited in place and the settings saved.
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            customNotification.setBandColour(ledColor);
            customNotification.setVibrateNumber(vibrationCount);
            customNotification.setVibrateLength(vibrationLength, userPreferences.hasCustomValues());
            customNotification.setVibrateDelay(vibrationDelay, userPreferences.hasCustomValues());
            customNotification.setIconBitmapPath(iconPath);
            customNotification.setIconBitmapType(iconSource);
            customNotification.setPictureCustomUri(hasPicture ? picturePath : null);
            customNotification.setTextEffect_m4(pictureMode);
            String text = ((EditText) findViewById(R.id.editTextDisplayText)).getText().toString();
            customNotification.setDisplayText_v2(text);
            customNotification.setNotificationText(text);
            customNotification.setDisplayTextEnabled_v2(((CompoundButton) findViewById(R.id.switchDisplayText)).isChecked());
            customNotification.setVibrateMode(((CompoundButton) findViewById(R.id.switchVibrationEnable)).isChecked() ? 1 : 0);
            userPreferences.savePreferences(getApplicationContext());
            setResult(Activity.RESULT_OK);
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_BUNDLE, toBundle());
        setResult(Activity.RESULT_OK, result);
    }

    /** Stores the current settings before they are read back for sharing. */
    public final void prepareLogReport() {
        saveSettings();
    }
}
