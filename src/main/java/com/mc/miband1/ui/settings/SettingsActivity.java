package com.mc.miband1.ui.settings;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import unnamed.StringHelper;
import unnamed.OpenDocumentContract;
import unnamed.ActivityResultLauncher;
import unnamed.SettingsCallback;
import unnamed.IntentHelper;
import unnamed.SettingsBroadcastReceiver;
import unnamed.ImportResultCallback;
import unnamed.SettingsChangeListener;
import unnamed.BaseActivity;
import unnamed.SettingsViewHelper;
import unnamed.ValueChangeCallback;
import unnamed.SeekBarChangeListener;
import unnamed.ChoiceSelector;
import unnamed.SwitchChangeListener;
import unnamed.ChoiceCallback;

/**
 * Settings screen: binds stored user preferences to the controls and refreshes the previews and
 * backup status rows.
 */
public class SettingsActivity extends BaseActivity implements SettingsChangeListener {

    public static final int INITIAL_VALUE = 0;

    public int selectedValue;
    public int selectedMode;
    public int selectedType;
    public int selectedOption;
    public int selectedPosition;
    public int selectedItem;
    public int selectedLevel;
    public int stepsDisplayMode;
    public int pickerValue;
    public int pickerIndex;
    public boolean settingsChanged;
    public boolean reloadRequired;
    public int optionMode;
    public int optionType;
    public int optionValue;
    public int optionIndex;
    public String selectedText;
    public String selectedName;
    public boolean dialogShown;
    public AlertDialog alertDialog;
    public int dialogMode;
    public boolean dialogOpen;
    public ChoiceSelector mainSelector;
    public ChoiceSelector modeSelector;
    public ChoiceSelector typeSelector;
    public ChoiceSelector valueSelector;
    public ChoiceSelector colorSelector;
    public ChoiceSelector timeSelector;
    public ChoiceSelector unitSelector;
    public int pendingMode;
    public int pendingType;
    public int pendingValue;
    public int pendingIndex;
    public int pendingLevel;
    public long lastActionTime;
    public int actionCount;
    public Snackbar snackbar;
    public CountDownLatch completionLatch;
    public boolean waitingForResult;
    public ProgressDialog progressDialog;
    public int selectedIndex;
    public boolean initialized = false;
    public boolean saving = false;
    public boolean restarting = false;
    public boolean importing = false;
    public boolean exporting = false;
    public final SettingsBroadcastReceiver actionReceiver = new SettingsBroadcastReceiver(this, 0);
    public final SettingsCallback primaryCallback = new SettingsCallback(this, 3);
    public final SettingsCallback secondaryCallback = new SettingsCallback(this, 4);
    /**
     * Registered in the field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED. Registering later, for example from a click
     * handler, throws.
     */
    public final ActivityResultLauncher documentLauncher =
            registerForActivityResult(new OpenDocumentContract(), new ImportResultCallback(this, 28));
    public final SettingsBroadcastReceiver updateReceiver = new SettingsBroadcastReceiver(this, 1);

    // Whether the view or any of its descendants has an id contained in the set
    public static boolean hasViewWithId(View view, HashSet set) {
        if (set.contains(view.getId())) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (hasViewWithId(viewGroup.getChildAt(i), set)) {
                return true;
            }
        }
        return false;
    }

    // Short one-line description of the root cause of an exception
    public static String describeException(Exception exc) {
        Throwable rootCause = exc;
        while (rootCause.getCause() != null && rootCause.getCause() != rootCause) {
            rootCause = rootCause.getCause();
        }
        String type = rootCause.getClass().getSimpleName();
        String message = rootCause.getMessage();
        if (message == null || message.trim().isEmpty()) {
            return type;
        }
        // Line breaks become spaces so the result stays on one line in a snackbar or dialog.
        String simpleMsg = message.replace('\n', ' ').replace('\r', ' ').trim();
        // Keeps at most 240 message characters plus an ellipsis. A 300-character message becomes
        // 240 characters followed by the ellipsis.
        if (simpleMsg.length() > 240) {
            simpleMsg = simpleMsg.substring(0, 240).concat("\u2026");
        }
        return StringHelper.concat(type, ": ", simpleMsg);
    }

    public final void refreshAutoBackupStatus() {
        boolean visible = ((CompoundButton) findViewById(R.id.switchAutoBackup)).isChecked();
        // Visibility 8 is GONE and 0 is VISIBLE. When the switch is off, the details are hidden
        // and the provider is not queried.
        if (!visible) {
            findViewById(R.id.containerAutoBackupDetails).setVisibility(8);
            return;
        }
        findViewById(R.id.containerAutoBackupDetails).setVisibility(0);
        TextView tvAutoSyncLastDate = (TextView) findViewById(R.id.textViewImportAutoLastDateTime);
        BaseBundle settingsQuery = ContentProviderDB.getBundle(getApplicationContext(), "2cba72d1-de54-4b6c-b89c-5e8b9296ed05", null);
        // A missing bundle counts as 0, which shows the "none" label instead of a date.
        long lastDate = settingsQuery != null ? settingsQuery.getLong("data") : 0L;

        if (lastDate == 0) {
            tvAutoSyncLastDate.setText(
                    getString(R.string.setting_import_backup_auto_last_data) + " "
                            + getString(R.string.setting_import_backup_auto_none));
        } else {
            tvAutoSyncLastDate.setText(
                    getString(R.string.setting_import_backup_auto_last_data) + " "
                            + IntentHelper.formatDateTime(lastDate));
        }
    }

    /**
     * The last-sync text is refreshed even when the switch is off. Only the container's visibility
     * follows the switch.
     */
    public final void refreshGDriveBackupStatus() {
        TextView tvGDriveLastSyncDate = (TextView) findViewById(R.id.textViewImportGDriveLastDateTime);
        BaseBundle settingsQuery = ContentProviderDB.getBundle(getApplicationContext(), "89ab1787-2361-498a-90ed-73fdb2daac28", null);
        long lastDate = settingsQuery != null ? settingsQuery.getLong("data") : 0L;

        if (lastDate == 0) {
            tvGDriveLastSyncDate.setText(
                    getString(R.string.setting_import_backup_auto_last_data) + " "
                            + getString(R.string.setting_import_backup_auto_none));
        } else {
            tvGDriveLastSyncDate.setText(
                    getString(R.string.setting_import_backup_auto_last_data) + " "
                            + IntentHelper.formatDateTime(lastDate));
        }
        CompoundButton switchView = (CompoundButton) findViewById(R.id.switchBackupGDrive);
        findViewById(R.id.containerBackupGDriveLastSyncDate).setVisibility(switchView.isChecked() ? 0 : 8);
    }

    public final void updateNotificationColorPreview() {
        ImageView imageView = (ImageView) findViewById(R.id.notificationBackgroundColor);
        // Clears any earlier background so only the drawn circle is visible.
        imageView.setBackgroundColor(0);
        float[] hsv = new float[]{0.0f, 0.0f, 1.0f};
        Paint paint = new Paint();
        // The HSV round trip drops the stored alpha, because HSVToColor without an alpha argument
        // returns an opaque colour. The preview is always fully opaque.
        Color.colorToHSV(UserPreferences.getInstance(getApplicationContext()).getNotificationBackgroundColor(), hsv);
        paint.setColor(Color.HSVToColor(hsv));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // 50dp square canvas. The filled circle has a 23dp radius around the 25dp centre, which
        // leaves a 2dp margin for the outline.
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(IntentHelper.dpToPx(this, 50.0f), IntentHelper.dpToPx(this, 50.0f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        canvas.drawCircle(IntentHelper.dpToPx(this, 25.0f), IntentHelper.dpToPx(this, 25.0f), IntentHelper.dpToPx(this, 23.0f), paint);

        Paint strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(this, R.color.primaryTextHighContrastColor));
        // The stroke width is in pixels, not dp, so the outline looks thinner on dense screens.
        strokePaint.setStrokeWidth(4.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        canvas.drawCircle(IntentHelper.dpToPx(this, 25.0f), IntentHelper.dpToPx(this, 25.0f), IntentHelper.dpToPx(this, 23.0f), strokePaint);

        imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmapCreateBitmap));
    }

    public final void setupNotificationSettings() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        ChoiceCallback choiceCallback = new ChoiceCallback(this, 23);

        // The choice rows take their current value from the callbacks. The literal 0 passed here
        // is not the stored selection.
        SettingsViewHelper.setupChoice(this, findViewById(R.id.relativeNotificationTheme), choiceCallback,
                getResources().getStringArray(R.array.notification_theme_array), 0,
                findViewById(R.id.textViewNotificationThemeValue),
                new ValueChangeCallback(this, 17));

        ChoiceCallback choiceCallback2 = new ChoiceCallback(this, 24);

        SettingsViewHelper.setupChoice(this, findViewById(R.id.relativeNotificationBackground), choiceCallback2,
                getResources().getStringArray(R.array.notification_background_array), 0,
                findViewById(R.id.textViewNotificationBackgroundValue),
                new ValueChangeCallback(this, 0));
        // Runs after the background choice is bound, so the colour row matches the current
        // background setting.
        updateNotificationBackgroundVisibility();

        CompoundButton switchView = (CompoundButton) findViewById(R.id.checkBoxNotificationBackgroundCustomROM);
        switchView.setChecked(userPreferences.isNotificationBackgroundCustomROM());
        // Hidden by default. Shown only on Android 10 (API 29) or later when a custom ROM is
        // detected.
        switchView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 29 && IntentHelper.isCustomRom()) {
            switchView.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.notificationBackgroundColor).setOnClickListener(new SettingsCallback(this, 1));
        updateNotificationColorPreview();

        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationSmallMode), findViewById(R.id.switchNotificationSmallMode), userPreferences.isNotificationSmallMode());
        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationSmallModeS), findViewById(R.id.switchNotificationSmallModeS), userPreferences.isNotificationSmallModeS());
        SettingsViewHelper.setupCheckBox(findViewById(R.id.checkBoxTinyNotificationS), userPreferences.isNotificationSmallMode(), null);

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBarNotificationPaddingStart);
        seekBar.setProgress(userPreferences.getNotificationPaddingStart());
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 0));

        SeekBar seekBar2 = (SeekBar) findViewById(R.id.seekBarNotificationPaddingTop);
        seekBar2.setProgress(userPreferences.getNotificationPaddingTop());
        seekBar2.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 1));

        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationRTL), findViewById(R.id.switchNotificationRTL), userPreferences.isNotificationRTL());

        if (userPreferences.supportsWeather()) {
            SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationHideWeather), findViewById(R.id.switchNotificationHideWeather), userPreferences.isNotificationHideWeather());
        } else {
            findViewById(R.id.relativeNotificationHideWeather).setVisibility(View.GONE);
        }

        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationHideSteps), findViewById(R.id.switchNotificationHideSteps), userPreferences.isNotificationHideSteps());
        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationHideBattery), findViewById(R.id.switchNotificationHideBattery), userPreferences.isNotificationHideBattery());

        findViewById(R.id.relativeTilesHint).setOnClickListener(new SettingsCallback(this, 2));
        // Quick Settings tiles exist only from API 24, so the hint is hidden on older versions.
        if (Build.VERSION.SDK_INT < 24) {
            SettingsViewHelper.setVisibility(8, findViewById(R.id.relativeTilesHint));
        }

        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationHideMode), findViewById(R.id.switchNotificationHideMode), userPreferences.isNotificationHideMode());

        SettingsViewHelper.setupSwitchWithListener(findViewById(R.id.relativeNotificationHideHeart), findViewById(R.id.switchNotificationHideHeart), userPreferences.isNotificationHideHeart(), new SwitchChangeListener(this, 0), null);

        CompoundButton switchView3 = (CompoundButton) findViewById(R.id.switchNotificationHideHeart);
        // Read back from the switch after it is bound, so the heart-mode row starts out matching
        // the stored hide-heart value. The row is shown only while heart is not hidden.
        findViewById(R.id.relativeNotificationHeartMode).setVisibility(switchView3.isChecked() ? 8 : 0);

        String[] stringArray = new String[]{
                getString(R.string.settings_miband2_display_steps),
                getString(R.string.settings_miband2_display_distance)};
        // Holds the current steps mode as the field value, next to the choice that edits it.
        this.stepsDisplayMode = userPreferences.getNotificationStepsMode();
        SettingsViewHelper.setupChoice(
                this,
                findViewById(R.id.relativeNotificationStepsMode),
                new ChoiceCallback(this, 0),
                stringArray,
                0,
                findViewById(R.id.textViewNotificationStepsModeValue),
                new ValueChangeCallback(this, 1));

        String[] stringArray3 = new String[]{
                getString(R.string.notification_heart_mode_measure),
                getString(R.string.notification_heart_mode_toggle_monitor),
                getString(R.string.notification_heart_mode_toggle_continuous_monitor)};

        SettingsViewHelper.setupChoice(
                this,
                findViewById(R.id.relativeNotificationHeartMode),
                new ChoiceCallback(this, 1),
                stringArray3,
                0,
                findViewById(R.id.textViewNotificationHeartModeValue),
                new ValueChangeCallback(this, 2));

        // Runs after the heart row's visibility is set above, so unsupported devices hide these
        // rows whatever the switch state is.
        if (!userPreferences.supportsHeart()) {
            findViewById(R.id.relativeNotificationHideHeart).setVisibility(8);
            findViewById(R.id.relativeNotificationHeartMode).setVisibility(8);
            findViewById(R.id.relativeHomeHeartMode).setVisibility(8);
        }

        // The rows are hidden, but their switches below are still initialised from preferences.
        if (!userPreferences.supportsNotificationButton()) {
            findViewById(R.id.relativeNotificationHideButton).setVisibility(8);
            findViewById(R.id.relativeNotificationHideBTReconnect).setVisibility(8);
        }
        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationHideButton), findViewById(R.id.switchNotificationHideButton), userPreferences.isNotificationHideButton());
        // Inverted: the switch means "hide", while the preference stores "show".
        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationHideBTReconnect), findViewById(R.id.switchNotificationHideBTReconnection), !userPreferences.isNotificationShowBTReconnection());
        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationBtnProfiles), findViewById(R.id.switchNotificationBtnProfiles), userPreferences.isNotificationBtnProfiles());
        SettingsViewHelper.setupSwitch(findViewById(R.id.relativeNotificationShowAlways), findViewById(R.id.switchNotificationShowAlways), userPreferences.isNotificationShowAlways());

        SettingsViewHelper.setupSwitchWithListener(findViewById(R.id.relativeStandardNotification), findViewById(R.id.switchStandardNotification), userPreferences.isStandardNotification(), new SwitchChangeListener(this, 1), null);
        // Called last, so it sees every control with its stored value already applied.
        updateNotificationOptions();
    }

    public final void updateColorLedPreview() {
        ImageView imageView = (ImageView) findViewById(R.id.colorLEDPreview);
        imageView.setBackgroundColor(0);
        float[] hsv = new float[]{0.0f, 0.0f, 1.0f};
        Paint paint = new Paint();
        Color.colorToHSV(UserPreferences.getInstance(getApplicationContext()).getLedColor(), hsv);
        paint.setColor(Color.HSVToColor(hsv));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(IntentHelper.dpToPx(this, 50.0f), IntentHelper.dpToPx(this, 50.0f), Bitmap.Config.ARGB_8888);
        // Unlike the notification preview, the 25dp radius fills the 50dp bitmap edge to edge and
        // has no outline. The HSV round trip here also makes the colour opaque.
        new Canvas(bitmapCreateBitmap).drawCircle(IntentHelper.dpToPx(this, 25.0f), IntentHelper.dpToPx(this, 25.0f), IntentHelper.dpToPx(this, 25.0f), paint);
        imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmapCreateBitmap));
    }

}
