/*
 * Edits screen-capture settings stored in UserPreferences: quality, update frequency, center crop,
 * the stock watchface flag and vibration feedback. onCreate copies each stored value into a field
 * and binds it to a row through DialogUtils, whose listeners receive this activity. Nothing is
 * written until saveSettings copies the five setting fields back, persists them once and finishes.
 * The "maps" extra and the setup state decide which rows are shown. Back either saves at once or
 * asks first, depending on a preference.
 */
package com.mc.miband1.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.FeatureCheck;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;

import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.Analytics;
import unnamed.FirmwareLimitUtils;
import unnamed.ActionCode;
import unnamed.UiUtils;
import unnamed.ValueChangeListener;
import unnamed.ValueSelectListener;
import unnamed.ToggleListener;
import unnamed.DialogButtonListener;

public class MediaProjectionSettingsActivity extends BaseActivity2 {
    public static final int DEFAULT_INDEX = 0;

    public int pictureQuality;
    public int pictureFrequency;
    public boolean centerCrop;
    public boolean vibrationFeedback;
    public boolean stockEnabled;
    /**
     * Only affects which rows are shown; it is never saved.
     */
    public boolean fromMaps;

    @Override
    public final void handleBackPressed() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences.isDisableSaveConfirmation()) {
            saveSettings();
            finish();
        } else {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(this.getString(R.string.alert_save_settings))
                    .setPositiveButton(this.getString(android.R.string.yes), new DialogButtonListener(this, 1))
                    .setNegativeButton(this.getString(android.R.string.no), new DialogButtonListener(this, DEFAULT_INDEX)).show();
        }
    }

    public final void saveSettings() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.setMediaProjectionQuality(pictureQuality);
        userPreferences.setMediaProjectionFrequency(pictureFrequency);
        userPreferences.setMediaProjectionCenterCrop(centerCrop);
        userPreferences.setWatchfaceStock(stockEnabled);
        userPreferences.setMediaProjectionVibrationFeedback(vibrationFeedback);
        // All setters run first, so the five values are persisted together by one savePreferences
        // call.
        userPreferences.savePreferences(getApplicationContext());

        // Finishing here means every caller of saveSettings also closes the screen.
        MediaProjectionSettingsActivity.this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView, so the layout is inflated after the locale change.
        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_media_projection_settings);

        String tag = Analytics.TAG;
        Analytics.trackScreen(this, new ActionCode(1).toString());

        if (getIntent() != null) {
            // A missing extra counts as false.
            this.fromMaps = getIntent().getBooleanExtra("maps", false);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));

        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // The field is seeded from preferences before the row is bound, so the row starts from the
        // stored value.
        pictureQuality = userPreferences.getMediaProjectionQuality();
        String[] qualityOptions = new String[]{getString(R.string.media_projection_low_quality), getString(R.string.media_projection_high_quality)};
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        DialogUtils.bindChoice(this, findViewById(R.id.relativePictureQuality),
                new ValueChangeListener(this, 0), qualityOptions, DEFAULT_INDEX,
                findViewById(R.id.textViewPictureQualityValue), new ValueSelectListener(this, 0));

        //Update frequency
        pictureFrequency = userPreferences.getMediaProjectionFrequency();
        DialogUtils.bindNumberPicker(findViewById(R.id.relativeFrequency),
                this, getString(R.string.seconds), new ValueChangeListener(this, 1),
                new ValueSelectListener(this, 1), findViewById(R.id.textViewPictureUploadFrequencyValue),
                getString(R.string.seconds), 30 + " " + getString(R.string.seconds), false);

        //Center crop
        centerCrop = userPreferences.isMediaProjectionCenterCrop();
        DialogUtils.setupSwitch(findViewById(R.id.relativeCenterCrop),
                findViewById(R.id.switchCenterCrop), centerCrop, new ToggleListener(this, 0), null);

        //Stock
        stockEnabled = userPreferences.isWatchfaceStock();
        DialogUtils.setupSwitch(findViewById(R.id.relativeStock),
                findViewById(R.id.switchStock), stockEnabled, new ToggleListener(this, 1), null);

        //Feedback
        vibrationFeedback = userPreferences.isMediaProjectionVibrationFeedback();
        DialogUtils.setupSwitch(findViewById(R.id.relativeVibrationFeedback),
                findViewById(R.id.switchVibrationFeedback), vibrationFeedback, new ToggleListener(this, 2), null);
        // Coming from maps hides the frequency and vibration rows. Otherwise the vibration row is
        // shown, though the setup block below may hide it again.
        if (this.fromMaps) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeFrequency));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeVibrationFeedback));
        } else {
            DialogUtils.setVisibility(View.VISIBLE, findViewById(R.id.relativeVibrationFeedback));
        }
        // These calls run after the maps block, so they override it. Once setup is complete, the
        // quality and stock rows are hidden. The vibration row is hidden too unless
        // isBandNotConnected returns true.
        if (userPreferences.isSetupComplete()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativePictureQuality));
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeStock));
            if (userPreferences.isSetupComplete() && !FirmwareLimitUtils.isBandNotConnected(getApplicationContext())) {
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeVibrationFeedback));
            }
        } else {
            FirmwareLimitUtils.showWatchfaceWarning(this);
        }

        // Checked after all rows are bound, so the choice dialog opens over a fully built screen.
        if (FeatureCheck.needsWatchfaceChoice(getApplicationContext())) {
            AppSettingsV2Activity.showWatchfaceChoiceDialog(this);
        }

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up saves without asking, and saveSettings finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            saveSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
