/*
 * Edits the stored incoming-call notification rule. onCreate either makes a new
 * IncomingCallSettings and stores it in UserPreferences (when the "isNew" extra is true) or loads
 * the stored one, then fills every widget from it. The ledColor field holds the working LED colour
 * that the preview, the save and the test notification all use. saveSettings reads the widgets
 * back into settings, saves UserPreferences and finishes with RESULT_OK. It runs from the up
 * button and from back press, either directly or through a confirmation dialog. The test menu item
 * builds a separate one-off rule and broadcasts it.
 */
package com.mc.miband1.ui.incomingCallSettings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.Analytics;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DeveloperModeListener;
import unnamed.DialogButtonListener;
import unnamed.DialogKeyListener;
import unnamed.DialogUtils;
import com.mc.miband1.BandHelper;
import unnamed.MiFitConnectionHelper;
import unnamed.IncomingCallSpinnerListener;
import unnamed.TimeFieldClickListener;
import unnamed.UiUtils;
import unnamed.ViewClickListener;

public class AppIncomingCallSettingsActivity extends BaseActivity2 {

    public static final int DEFAULT_INDEX = 0;

    /**
     * saveSettings writes widget values into this object and then asks UserPreferences to save.
     */
    public IncomingCallSettings settings;
    /**
     * Made with CommonHelper.getTimeFormat(3, this). Renders the start and end times into their
     * text fields.
     */
    public SimpleDateFormat timeFormat;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);

        // Keeps the soft keyboard closed when the screen opens, even though the layout holds
        // several text fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
        setContentView(R.layout.activity_app_incomingcall_settings);
        // Logs a screen view under a fixed screen name.
        Analytics.logScreen(this,
                new String(new byte[]{73, 110, 99, 111, 109, 105, 110, 103, 67, 97, 108, 108, 83, 101, 116, 116, 105,
                110, 103, 115, 65, 99, 116, 105, 118, 105, 116, 121}));
        timeFormat = CommonHelper.getTimeFormat(3, this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The extra defaults to false, so an intent without it edits the stored rule.
        boolean isNewApp = getIntent().getBooleanExtra("isNew", false);
        if (isNewApp) {
            settings = new IncomingCallSettings(getApplicationContext());
            UserPreferences.getInstance(getApplicationContext()).setAppCallIncoming(settings);
        } else {
            settings = UserPreferences.getInstance(getApplicationContext()).getAppCallIncoming();
        }

        Drawable appIcon = CommonHelper.scaleDrawableTo32(this, ContextCompat.getDrawable(this, R.drawable.call_incoming));
        getSupportActionBar().setIcon(appIcon);
        getSupportActionBar().setTitle(settings.getAppName());

        final CompoundButton switchRemindAlways = findViewById(R.id.switchRemindAlways);
        switchRemindAlways.setChecked(settings.isRemindAlways());
        switchRemindAlways.setOnClickListener(new ViewClickListener(this, 0));
        // Runs after setChecked so the row's visibility matches the restored switch state.
        updateRemindBetweenVisibility();

        if (settings.getBandColour() == 0) {
            throw null;
        }
        // The working colour starts from the stored one. Nothing is written back until
        // saveSettings.
        ledColor = settings.getBandColour();
        updateLedPreview();

        // Binds the VoIP row and switch with the stored value, a DeveloperModeListener made with
        // code 1, and no extra argument.
        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeVoipCalls),
                findViewById(R.id.switchVoipCalls),
                settings.isVoipCalls(),
                new DeveloperModeListener(this, 1),
                null
        );

        TextView voipAppsText = findViewById(R.id.textViewVoipCallsAppList);
        if (voipAppsText != null) {
            // On API 26 (Android O) and later a longer list of apps is shown. Earlier versions get
            // a shorter list with one more entry marked by an asterisk.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                voipAppsText.setText("Whatsapp, Telegram*, Signal, Messenger, Viber, Hangouts, Line, Zalo, Google Duo, Whatsapp Business, Microsoft Teams, Zoiper");
            } else {
                voipAppsText.setText("Whatsapp, Telegram*, Signal*, Messenger, Viber, Hangouts, Line, Whatsapp Business");
            }
        }

        new DateFormat();
        // The system 24-hour setting goes to both time-field listeners. Code 0 is for the start
        // field and 1 for the end field.
        boolean timeFormat24h = DateFormat.is24HourFormat(this);
        ((EditText) findViewById(R.id.startTimeTextField)).setText(timeFormat.format(settings.getStartDate()));
        ((EditText) findViewById(R.id.endTimeTextField)).setText(timeFormat.format(settings.getEndDate()));
        findViewById(R.id.startTimeTextField).setOnClickListener(
                new TimeFieldClickListener(this, timeFormat24h, 0)
        );
        findViewById(R.id.endTimeTextField).setOnClickListener(
                new TimeFieldClickListener(this, timeFormat24h, 1)
        );

        ((CompoundButton) findViewById(R.id.switchDisabled)).setChecked(settings.isDisabled());
        ((EditText) findViewById(R.id.editTextRepeatVibrationFor)).setText(String.valueOf(settings.getVibrateRepeat()));

        Spinner vibrationPattern = findViewById(R.id.spinnerVibrationPattern);
        int vibrateModeSetting = settings.getVibrateMode();
        // Clamps a stored mode outside the spinner's range. For example, a stored 5 with a
        // four-entry adapter becomes 0, so setSelection always gets a valid index.
        if (vibrateModeSetting >= vibrationPattern.getAdapter().getCount()) {
            vibrateModeSetting = 0;
        }
        vibrationPattern.setSelection(vibrateModeSetting);

        UiUtils.setSpinnerListenerPosted(vibrationPattern, new IncomingCallSpinnerListener(this, 0));

        // Runs after the selection is restored, so the "vibration for" row matches the stored
        // pattern.
        updateVibrationForVisibility();

        ((CompoundButton) findViewById(R.id.switchIgnoreRingMode)).setChecked(settings.isIgnoreRingMode());
        ((CompoundButton) findViewById(R.id.switchIgnoreVibrateMode)).setChecked(settings.isIgnoreVibrateMode());
        ((CompoundButton) findViewById(R.id.switchIgnoreSilenceMode)).setChecked(settings.isIgnoreSilenceMode());
        ((CompoundButton) findViewById(R.id.switchIgnoreSleepingTime)).setChecked(settings.isIgnoreSleepingTime());
        ((CompoundButton) findViewById(R.id.switchIgnoreSilenceModeNotify)).setChecked(settings.isIgnoreGlobalMode());
        ((CompoundButton) findViewById(R.id.switchIgnoreUnknownNumbers)).setChecked(settings.isIgnoreUnknownNumbers());


        // findViewById returns null when the layout has no such view, so the delay is only filled
        // in when the field exists.
        TextView initialDelay = findViewById(R.id.editTextInitialDelay);
        if (initialDelay != null) {
            initialDelay.setText(
                    String.valueOf(settings.getInitialDelay())
            );
        }

        findViewById(R.id.colorLEDPreview).setOnClickListener(new ViewClickListener(this, 1));

        // The warning text is hidden when isBandConnected returns false and stays as the layout
        // sets it otherwise.
        if (!MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
            findViewById(R.id.textViewMiFitWarning).setVisibility(View.GONE);
        }

        // The PRO badge images are hidden only for the band type that has those features.
        if (BandHelper.getBandType(this, false) == 2098) {
            findViewById(R.id.imageViewPROBand1).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand2).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand3).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand4).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand5).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand6).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand7).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand13).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand14).setVisibility(View.GONE);
        }

        // Called last so the flag is cleared only after every widget has been filled.
        finishSetup();
    }

    /** Every widget shows the stored settings now, so nothing has been changed yet. */
    public final void finishSetup() {
        hasUnsavedChanges = false;
    }

    /**
     * Reads the switch itself rather than settings, so it gives the right result both at load and
     * after a click. Checked hides the remind-between row and unchecked shows it.
     */
    public final void updateRemindBetweenVisibility() {
        CompoundButton switchRemindAlways = findViewById(R.id.switchRemindAlways);
        if (switchRemindAlways.isChecked()) {
            findViewById(R.id.relativeRemindBetween).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeRemindBetween).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a filled, anti-aliased circle of radius 25dp centred in a 50dp bitmap in the working
     * colour. It then tints the toolbar, status bar and icon backgrounds. The HSV round trip drops
     * alpha: ledColor 0x80FF0000 is drawn as opaque red.
     */
    public final void updateLedPreview() {
        ImageView preview = findViewById(R.id.colorLEDPreview);
        preview.setBackgroundColor(0);
        float[] hsv = {0.0F, 0.0F, 1.0F};
        Paint paint = new Paint();
        Color.colorToHSV(ledColor, hsv);
        paint.setColor(Color.HSVToColor(hsv));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        Bitmap bitmap = Bitmap.createBitmap(CommonHelper.dpToPx(this, 50.0F), CommonHelper.dpToPx(this, 50.0F), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawCircle(CommonHelper.dpToPx(this, 25.0F), CommonHelper.dpToPx(this, 25.0F), CommonHelper.dpToPx(this, 25.0F), paint);
        preview.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        // Darken very bright colours so they stay readable as a background
        if (hsv[1] > 0.85F || hsv[2] > 0.85F) {
            // Each component is capped on its own. Pure red, HSV (0, 1, 1), becomes (0, 0.85,
            // 0.85) for the icon backgrounds, while the circle keeps the full colour.
            hsv[1] = Math.min(hsv[1], 0.85F);
            hsv[2] = Math.min(hsv[2], 0.85F);
        }
        int iconBackColor = Color.HSVToColor(hsv);
        // The toolbar and status bar take a fixed theme colour, not the LED colour.
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(toolbarColor);
        // Every view tagged "IconBack" under the main scroll view gets the capped colour.
        for (View iconBack : (ArrayList<View>) CommonHelper.findViewsWithTag((ViewGroup) findViewById(R.id.scrollViewMain), "IconBack")) {
            iconBack.setBackgroundColor(iconBackColor);
        }
    }

    /**
     * The working LED colour, read from settings in onCreate and used by updateLedPreview,
     * saveSettings and the test notification.
     */
    public int ledColor;

    /**
     * Starts true, is cleared by finishSetup at the end of onCreate, and is set true again when
     * back press opens the save dialog.
     */
    public boolean hasUnsavedChanges = true;

    @Override
    public final void handleBackPressed() {
        // When the preference turns off save confirmation, back press saves at once. Otherwise a
        // dialog's yes and no buttons go to DialogButtonListener codes 1 and 0.
        if (UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
            saveSettings();
            finish();
        } else {
            hasUnsavedChanges = true;
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(android.R.string.yes), new DialogButtonListener(this, 1))
                    .setOnKeyListener(new DialogKeyListener(this, 0))
                    .setNegativeButton(getString(android.R.string.no), new DialogButtonListener(this, 0)).show();
        }
    }

    /**
     * Reads every widget first, then applies all setters, then saves, and only then sets RESULT_OK
     * and finishes. An exception at any step skips the rest, so the activity stays open.
     */
    public final void saveSettings() {
        try {
            boolean remindAlways = ((CompoundButton) findViewById(R.id.switchRemindAlways)).isChecked();
            boolean disabled = ((CompoundButton) findViewById(R.id.switchDisabled)).isChecked();
            boolean ignoreSilenceMode = ((CompoundButton) findViewById(R.id.switchIgnoreSilenceMode)).isChecked();
            boolean ignoreVibrateMode = ((CompoundButton) findViewById(R.id.switchIgnoreVibrateMode)).isChecked();
            boolean ignoreRingMode = ((CompoundButton) findViewById(R.id.switchIgnoreRingMode)).isChecked();
            boolean ignoreSleepingTime = ((CompoundButton) findViewById(R.id.switchIgnoreSleepingTime)).isChecked();
            boolean ignoreSilenceModeNotify = ((CompoundButton) findViewById(R.id.switchIgnoreSilenceModeNotify)).isChecked();
            boolean ignoreUnknownNumbers = ((CompoundButton) findViewById(R.id.switchIgnoreUnknownNumbers)).isChecked();
            // Fallbacks for empty or non-numeric text: repeat count 10 and initial delay 0. For
            // example, an empty repeat field saves 10.
            int repeatVibrationFor = 10;
            try {
                repeatVibrationFor = Integer.parseInt(((EditText) findViewById(R.id.editTextRepeatVibrationFor)).getText().toString());
            } catch (Exception ex) {
            }
            int initialDelayValue = 0;
            try {
                initialDelayValue = Integer.parseInt(((EditText) findViewById(R.id.editTextInitialDelay)).getText().toString());
            } catch (Exception ex) {
            }
            boolean voipCalls = ((CompoundButton) findViewById(R.id.switchVoipCalls)).isChecked();

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            settings.setRemindAlways(remindAlways);
            // The remind interval is always saved as 0 and the flash mode as 3, whatever the
            // screen shows.
            settings.setRemindInterval(0, true);
            settings.setBandColour(ledColor);
            settings.setDisabled(disabled);
            settings.setVibrateMode(((Spinner) findViewById(R.id.spinnerVibrationPattern)).getSelectedItemPosition());
            settings.setFlashMode(3);
            settings.setIgnoreRingMode(ignoreRingMode);
            settings.setIgnoreVibrateMode(ignoreVibrateMode);
            settings.setIgnoreSilenceMode(ignoreSilenceMode);
            settings.setVibrateRepeat(repeatVibrationFor);
            settings.setIgnoreSleepingTime(ignoreSleepingTime);
            settings.setIgnoreGlobalMode(ignoreSilenceModeNotify);
            settings.setIgnoreUnknownNumbers(ignoreUnknownNumbers);
            settings.setInitialDelay(initialDelayValue);
            settings.setVoipCalls(voipCalls);

            // Runs after all setters so the saved preferences include every change.
            userPreferences.savePreferences(getApplicationContext());

            setResult(RESULT_OK);
            finish();
        } catch (Exception ex) {
            // The exception is turned into a string and dropped. No message is shown and the
            // screen stays open.
            ex.toString();
        }
    }

    /**
     * Only spinner position 2 shows the "vibration for" row. Positions 0, 1 and 3 hide it, and any
     * other position leaves it as it is.
     */
    public final void updateVibrationForVisibility() {
        Spinner spinnerVibrationPattern = findViewById(R.id.spinnerVibrationPattern);
        switch (spinnerVibrationPattern.getSelectedItemPosition()) {
            case 0:
                findViewById(R.id.relativeVibrationFor).setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.relativeVibrationFor).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.relativeVibrationFor).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.relativeVibrationFor).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The initial delay uses the same fallback as saveSettings: 0 when the field is empty or
        // non-numeric.
        if (id == R.id.action_app_test) {
            int initialDelayValue = 0;
            try {
                initialDelayValue = Integer.parseInt(((EditText) findViewById(R.id.editTextInitialDelay)).getText().toString());
            } catch (Exception ex) {
            }
            // This local variable hides the settings field, so the test changes only a throwaway
            // rule. The package name ends in the current time in milliseconds, which makes each
            // test rule's name different.
            NotificationRule settings = new IncomingCallSettings(getApplicationContext());
            settings.setPackageName("test" + new Date().getTime());
            settings.setAppName("Test");
            settings.setRemindInterval(0, true);
            // Only the colour, the vibration pattern and the typed initial delay come from the
            // screen. Flash and vibration timings are fixed test values.
            settings.setBandColour(ledColor);
            settings.setFlashMode(1);
            settings.setFlashNumber(1);
            settings.setFlashLength(2000, true);
            settings.setFlashDelay(0, true);
            settings.setRepeat(1);
            settings.setVibrateMode(((Spinner) findViewById(R.id.spinnerVibrationPattern)).getSelectedItemPosition());
            settings.setVibrateLength(900, true);
            settings.setVibrateDelay(0, true);
            settings.setVibrateNumber(1);
            settings.setInitialDelay(0);
            settings.setVibrateRepeat(1);
            // Replaces the 0 set above with the value from the field.
            settings.setInitialDelay(initialDelayValue);

            // The rule travels as the Parcelable extra "app" on an internal intent with a fixed
            // action id, sent through CommonHelper's internal broadcast.
            Intent testNotify = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
            testNotify.putExtra("app", (Parcelable) settings);
            CommonHelper.sendInternalBroadcast(getApplicationContext(), testNotify);
            return true;
        } else if (id == android.R.id.home) {
            // The up button always saves. saveSettings finishes the activity only when every step
            // succeeds.
            saveSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
