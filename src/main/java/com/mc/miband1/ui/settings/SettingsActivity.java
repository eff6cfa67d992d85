/*
 * Builds and runs the app's tabbed settings screen. onCreate inflates seven pages into a
 * CustomViewPager, loads UserPreferences into views and into this activity's fields, binds each
 * row through DialogUtils with listener objects built around this activity, and registers a
 * broadcast receiver. Most edits live only in switch states and fields until saveSettings copies
 * them back into UserPreferences, persists them, sends follow-up broadcasts and finishes with
 * result code 10014. Intent extras can open a tab, highlight rows, show one catalog category
 * alone, or post import, export and other actions. Pickers return through onActivityResult, which
 * dispatches on the request code, while settings imports run on background threads behind a
 * ProgressDialog.
 */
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
import unnamed.Constants;
import unnamed.LicenseChecker;
import unnamed.StringHelper;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.CommonHelper;
import unnamed.SettingsBroadcastReceiver;
import unnamed.ImportResultCallback;
import unnamed.SettingsChangeListener;
import unnamed.ActivityHost;
import unnamed.BaseActivity2;
import unnamed.ValueChangeCallback;
import unnamed.SeekBarChangeListener;
import unnamed.SwitchChangeListener;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Spinner;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.appsettings.ContentFilterWizardActivity;
import java.util.ArrayList;
import unnamed.TabToggleListener;
import unnamed.AppConstants;
import unnamed.SpinnerSelectListener;
import unnamed.OffsetClickListener;
import unnamed.WorkoutTypeSpinnerAdapter;
import unnamed.ProgressFinishRunnable;
import unnamed.ClickListenerFactory;
import unnamed.UiUtils;
import unnamed.WearableHelper;
import unnamed.ClickHandler;
import unnamed.ItemSelectListener;
import unnamed.SyncSwitchListener;
import unnamed.PreferenceStore;
import unnamed.WorkoutHelper;
import unnamed.SelectionCallback;
import unnamed.FormulaOption;
import unnamed.GpsHelper;
import unnamed.WorkoutTypeOption;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import android.os.Bundle;
import android.widget.Toast;
import androidx.core.app.NotificationCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import unnamed.SettingsAction;
import unnamed.AppConstants;
import unnamed.SettingsClickListener;
import unnamed.DialogUtils;
import unnamed.NotificationHelper;
import unnamed.MiFitConnectionHelper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.modelXHelper.SettingsHelper;
import com.mc.miband1.ui.CustomViewPager;
import com.mc.miband1.ui.customVibration.CustomVibrationBar;
import java.text.DateFormat;
import java.util.List;
import unnamed.BackgroundTask;
import unnamed.BackupFolderPreferences;
import unnamed.CalendarUtils;
import unnamed.ActionRunnable6;
import unnamed.DialogClickListener;
import unnamed.DataImportTask;
import unnamed.PostedViewTask;
import unnamed.SettingsCatalog;
import unnamed.HomeAdapter;
import unnamed.DocumentFile;
import unnamed.TreeUriDocumentFile;
import unnamed.StorageUtils;
import unnamed.LogFile;
import unnamed.SettingsCategory;
import unnamed.SettingsGroup;
import unnamed.DispatchRunnable4;
import unnamed.BackupManager;
import unnamed.MultiCallback;
import unnamed.SignInSuccessListener;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import unnamed.BackPressHandler;
import unnamed.ConstantSupplier;
import unnamed.LanguageList;
import unnamed.ListOption;
import unnamed.PagerTask;
import unnamed.PowerModeOption;
import unnamed.SettingsClickListener4;
import unnamed.SettingsInputHandler;
import unnamed.FeatureRowHolder;
import unnamed.SettingsPagerAdapter;
import unnamed.SettingsResultHandler;
import unnamed.SettingsToggleListener;
import unnamed.Tab;
import unnamed.SettingsValueGetter;
import unnamed.SetupState;
import unnamed.SpinnerSelectionListener;
import unnamed.TabLayoutTask;
import unnamed.BatteryInfo;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.bluetooth.BaseService;
import unnamed.AutoReconnectOption;
import unnamed.ThemeState;
import unnamed.ViewState;
import unnamed.ConnectionState2;
import unnamed.ViewStateRegistry;
import unnamed.ViewStateContext;
import android.widget.ArrayAdapter;
import java.util.Arrays;
import unnamed.CallerNameFieldOption;
import unnamed.ContactDialogListener;
import unnamed.MiFitConnectionHelper;
import unnamed.HealthProtocolOption;
import unnamed.NakImportTask;
import unnamed.SettingsTextSupplier;
import unnamed.PermissionDeniedAction;
import unnamed.PermissionGrantedAction;
import unnamed.PermissionRequest;
import unnamed.PermissionResultHandler;
import unnamed.SettingsCheckedListener;
import unnamed.BackgroundActionRunnable;
import unnamed.SettingsImporter;
import unnamed.SettingsOptionSetter;
import android.widget.EditText;
import unnamed.DeviceModel;
import unnamed.SettingsActionClickListener;
import unnamed.HelpClickListener;
import unnamed.ChoiceListener;
import unnamed.FilterImportanceClickListener;
import unnamed.BaseActivity3;
import unnamed.SwitchToggleListener;
import unnamed.TimeEditListener;
import unnamed.SettingsCheckListener2;

/**
 * Serves as its own ActivityHost: getActivity and getContext return this activity and
 * getHostFragment returns null, so helpers that take an ActivityHost act on the activity and never
 * on a fragment.
 */
public class SettingsActivity extends BaseActivity2 implements ActivityHost {

    public static final int INITIAL_VALUE = 0;

    public int selectedValue;
    public int selectedMode;
    public int selectedType;
    public int selectedOption;
    public int selectedPosition;
    public int selectedItem;
    public int selectedLevel;
    /**
     * Steps-or-distance choice for the notification row. It is loaded from
     * getNotificationStepsMode in setupNotificationSettings before that row is bound, and written
     * back through setStepsDisplayMode in saveSettings.
     */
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
    /**
     * When a folder comes back under request 10146, onActivityResult dismisses this dialog if it
     * is still showing, then runs folderSelectedCallback.
     */
    public AlertDialog alertDialog;
    public int dialogMode;
    public boolean dialogOpen;
    public Tab mainSelector;
    public Tab modeSelector;
    public Tab typeSelector;
    public Tab valueSelector;
    public Tab colorSelector;
    public Tab timeSelector;
    public Tab unitSelector;
    public int pendingMode;
    public int pendingType;
    public int pendingValue;
    public int pendingIndex;
    public int pendingLevel;
    public long lastActionTime;
    public int actionCount;
    /**
     * onDestroy dismisses this snackbar if one is set and then clears the reference.
     */
    public Snackbar snackbar;
    public CountDownLatch completionLatch;
    public boolean waitingForResult;
    /**
     * One shared slot for the current progress dialog. importSettings dismisses a showing one
     * before it replaces it, and the 10071 result and importTcxGpx store their dialogs here too,
     * so the reference always points at the latest dialog.
     */
    public ProgressDialog progressDialog;
    public android.app.Dialog backupDialog;
    public int selectedIndex;
    public boolean initialized = false;
    public boolean saving = false;
    public boolean restarting = false;
    /** The foreground service switch was turned on on this screen. */
    public boolean powerModeChanged;
    /** The lite mode switch was changed on this screen. */
    public boolean liteModeRequested;
    public boolean importing = false;
    public boolean exporting = false;
    /**
     * Registered in onCreate for the action filter built there, exported but guarded by the app's
     * broadcast permission, and unregistered in onDestroy.
     */
    public final SettingsBroadcastReceiver actionReceiver = new SettingsBroadcastReceiver(this, 0);
    public final SettingsActionClickListener primaryCallback = new SettingsActionClickListener(this, 3);
    public final SettingsActionClickListener secondaryCallback = new SettingsActionClickListener(this, 4);
    /**
     * Registered in a field initializer, so the registration happens while the activity is being
     * constructed, before it reaches STARTED, which is when registerForActivityResult needs it.
     * Its OpenDocument result goes to an ImportResultCallback built with code 28.
     */
    public final ActivityResultLauncher documentLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), new ImportResultCallback(this, 28));
    /**
     * A second SettingsBroadcastReceiver, built with code 1 where actionReceiver uses code 0.
     */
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
        // Walks getCause down to the deepest throwable. The loop also stops when a throwable names
        // itself as its own cause, so that case cannot loop forever.
        Throwable rootCause = exc;
        while (rootCause.getCause() != null && rootCause.getCause() != rootCause) {
            rootCause = rootCause.getCause();
        }
        String type = rootCause.getClass().getSimpleName();
        String message = rootCause.getMessage();
        // A null or whitespace-only message yields just the simple class name, e.g.
        // "NullPointerException".
        if (message == null || message.trim().isEmpty()) {
            return type;
        }
        // Line breaks become spaces so the text fits one line of a dialog.
        String simpleMsg = message.replace('\n', ' ').replace('\r', ' ').trim();
        // Keeps 240 characters and appends one ellipsis character. Example: an IOException caused
        // by a FileNotFoundException with a 300-character message gives "FileNotFoundException: "
        // followed by 241 characters.
        if (simpleMsg.length() > 240) {
            simpleMsg = simpleMsg.substring(0, 240).concat("\u2026");
        }
        return StringHelper.concat(type, ": ", simpleMsg);
    }

    /**
     * Shows or hides the auto-backup details from the switch's current state, not from the stored
     * preference, so a call right after a toggle reflects the new state before saveSettings runs.
     * Unlike refreshGDriveBackupStatus, it queries the provider on the calling thread.
     */
    public final void refreshAutoBackupStatus() {
        boolean visible = ((CompoundButton) findViewById(R.id.switchAutoBackup)).isChecked();
        if (!visible) {
            findViewById(R.id.containerAutoBackupDetails).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.containerAutoBackupDetails).setVisibility(View.VISIBLE);
        TextView tvAutoSyncLastDate = (TextView) findViewById(R.id.textViewImportAutoLastDateTime);
        // A null reply is read as 0, so a missing answer shows the "none" text, the same as having
        // no backup yet.
        BaseBundle settingsQuery = ContentProviderDB.call(getApplicationContext(), "2cba72d1-de54-4b6c-b89c-5e8b9296ed05", null);
        long lastDate = settingsQuery != null ? settingsQuery.getLong("data") : 0L;

        // 0 means no recorded backup. Any other value is treated as a time and formatted by
        // CommonHelper.formatDateTime.
        if (lastDate == 0) {
            tvAutoSyncLastDate.setText(
                    getString(R.string.setting_import_backup_auto_last_data) + " "
                            + getString(R.string.setting_import_backup_auto_none));
        } else {
            tvAutoSyncLastDate.setText(
                    getString(R.string.setting_import_backup_auto_last_data) + " "
                            + CommonHelper.formatDateTime(lastDate));
        }
    }

    /**
     * The last-sync text is refreshed even when the switch is off, once the store answers. Only the
     * container's visibility follows the switch.
     */
    public final void refreshGDriveBackupStatus() {
        // The TextView is looked up on the calling thread before the worker starts, so the worker
        // and the UI runnable only use this captured reference.
        TextView tvGDriveLastSyncDate = (TextView) findViewById(R.id.textViewImportGDriveLastDateTime);
        // The store's answer arrives on the main thread: it is asked from another one.
        new Thread(() -> {
            // The provider call runs on the new thread. A null reply counts as 0, the same as in
            // refreshAutoBackupStatus.
            BaseBundle settingsQuery = ContentProviderDB.call(getApplicationContext(), "89ab1787-2361-498a-90ed-73fdb2daac28", null);
            long lastDate = settingsQuery != null ? settingsQuery.getLong("data") : 0L;

            // setText has to run on the main thread, so the result is handed back through
            // runOnUiThread.
            runOnUiThread(() -> {
                if (lastDate == 0) {
                    tvGDriveLastSyncDate.setText(
                            getString(R.string.setting_import_backup_auto_last_data) + " "
                                    + getString(R.string.setting_import_backup_auto_none));
                } else {
                    tvGDriveLastSyncDate.setText(
                            getString(R.string.setting_import_backup_auto_last_data) + " "
                                    + CommonHelper.formatDateTime(lastDate));
                }
            });
        }).start();
        // The visibility follows the switch at once and does not wait for the thread, so the
        // container can appear before its date text is filled in.
        CompoundButton switchView = (CompoundButton) findViewById(R.id.switchBackupGDrive);
        findViewById(R.id.containerBackupGDriveLastSyncDate).setVisibility(switchView.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws the stored notification background colour as a filled circle with radius 23dp in a
     * 50dp bitmap, then a 4px outline in the high-contrast text colour on the same circle, and
     * shows the bitmap in the ImageView. The 2dp gap between the 23dp radius and the 25dp
     * half-width holds the 2px of stroke that lies outside the radius on any density of 1 or more.
     */
    public final void updateNotificationColorPreview() {
        ImageView imageView = (ImageView) findViewById(R.id.notificationBackgroundColor);
        // Colour 0 is fully transparent, so only the drawn circle shows and no earlier background
        // remains behind it.
        imageView.setBackgroundColor(0);
        // colorToHSV overwrites all three components, so the starting {0, 0, 1} values are always
        // replaced.
        float[] hsv = new float[]{0.0f, 0.0f, 1.0f};
        Paint paint = new Paint();
        Color.colorToHSV(UserPreferences.getInstance(getApplicationContext()).getNotificationBackgroundColor(), hsv);
        // HSVToColor without an alpha argument returns an opaque colour, so any stored alpha is
        // dropped; for example 0x80FF0000 is drawn as 0xFFFF0000.
        paint.setColor(Color.HSVToColor(hsv));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // ARGB_8888 keeps the corners outside the circle transparent.
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(CommonHelper.dpToPx(this, 50.0f), CommonHelper.dpToPx(this, 50.0f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        // The centre at 25dp is the middle of the 50dp bitmap.
        canvas.drawCircle(CommonHelper.dpToPx(this, 25.0f), CommonHelper.dpToPx(this, 25.0f), CommonHelper.dpToPx(this, 23.0f), paint);

        // A separate Paint is used so the fill colour above is not changed.
        Paint strokePaint = new Paint();
        strokePaint.setColor(ContextCompat.getColor(this, R.color.primaryTextHighContrastColor));
        strokePaint.setStrokeWidth(4.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        canvas.drawCircle(CommonHelper.dpToPx(this, 25.0f), CommonHelper.dpToPx(this, 25.0f), CommonHelper.dpToPx(this, 23.0f), strokePaint);

        imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmapCreateBitmap));
    }

    /**
     * Binds the notification-bar page: the theme and background choices, switches, two padding
     * seek bars and the visibility rules, each seeded from UserPreferences. The step order
     * matters. bindSwitchRow for the standard-notification switch runs before
     * updateNotificationOptions, which reads that switch, and
     * updateNotificationBackgroundVisibility reads the stored background mode rather than the
     * choice row.
     */
    public final void setupNotificationSettings() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        SettingsValueGetter choiceCallback = new SettingsValueGetter(this, 23);

        // Each bindChoice call is given the row to click, a getter and a callback built around
        // this activity with their own codes, the option labels, a 0 argument, and the TextView
        // that shows the current value.
        DialogUtils.bindChoice(this, findViewById(R.id.relativeNotificationTheme), choiceCallback,
                getResources().getStringArray(R.array.notification_theme_array), 0,
                findViewById(R.id.textViewNotificationThemeValue),
                new ValueChangeCallback(this, 17));

        SettingsValueGetter backgroundChoiceCallback = new SettingsValueGetter(this, 24);

        DialogUtils.bindChoice(this, findViewById(R.id.relativeNotificationBackground), backgroundChoiceCallback,
                getResources().getStringArray(R.array.notification_background_array), 0,
                findViewById(R.id.textViewNotificationBackgroundValue),
                new ValueChangeCallback(this, 0));
        // Called right after the background row is bound, so the colour swatch starts out matching
        // the stored background mode.
        updateNotificationBackgroundVisibility();

        // The custom-ROM check box always gets its stored state, but it is visible only on API 29
        // (Q) or later when CommonHelper.isCustomRom() is true.
        CompoundButton switchView = (CompoundButton) findViewById(R.id.checkBoxNotificationBackgroundCustomROM);
        switchView.setChecked(userPreferences.isNotificationBackgroundCustomROM());
        switchView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CommonHelper.isCustomRom()) {
            switchView.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.notificationBackgroundColor).setOnClickListener(new SettingsActionClickListener(this, 1));
        updateNotificationColorPreview();

        // Both small-mode switches are seeded on every API level. saveSettings decides by API
        // level which of them it reads.
        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationSmallMode), findViewById(R.id.switchNotificationSmallMode), userPreferences.isNotificationSmallMode());
        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationSmallModeS), findViewById(R.id.switchNotificationSmallModeS), userPreferences.isNotificationSmallModeS());
        // Seeded from isNotificationSmallMode, the same value as the non-S switch, because on API
        // 31 and later saveSettings writes setNotificationSmallMode from this check box.
        DialogUtils.bindCheckBox(findViewById(R.id.checkBoxTinyNotificationS), userPreferences.isNotificationSmallMode(), null);

        // Progress starts at the stored padding, and saveSettings reads getProgress back, so the
        // seek bar's maximum caps the value that can be stored.
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBarNotificationPaddingStart);
        seekBar.setProgress(userPreferences.getNotificationPaddingStart());
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 0));

        SeekBar seekBar2 = (SeekBar) findViewById(R.id.seekBarNotificationPaddingTop);
        seekBar2.setProgress(userPreferences.getNotificationPaddingTop());
        seekBar2.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 1));

        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationRTL), findViewById(R.id.switchNotificationRTL), userPreferences.isNotificationRTL());

        // The weather row is bound only where weather is supported. Otherwise it is hidden instead
        // of bound.
        if (userPreferences.supportsWeather()) {
            DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationHideWeather), findViewById(R.id.switchNotificationHideWeather), userPreferences.isNotificationHideWeather());
        } else {
            findViewById(R.id.relativeNotificationHideWeather).setVisibility(View.GONE);
        }

        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationHideSteps), findViewById(R.id.switchNotificationHideSteps), userPreferences.isNotificationHideSteps());
        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationHideBattery), findViewById(R.id.switchNotificationHideBattery), userPreferences.isNotificationHideBattery());

        findViewById(R.id.relativeTilesHint).setOnClickListener(new SettingsActionClickListener(this, 2));
        // Below API 24 (N) the tiles hint row is hidden, though its click listener is still
        // attached above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeTilesHint));
        }

        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationHideMode), findViewById(R.id.switchNotificationHideMode), userPreferences.isNotificationHideMode());

        // bindSwitchRow is given a listener, unlike setupSwitch, so changes to this switch reach
        // SettingsCheckedListener code 0 straight away.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeNotificationHideHeart), findViewById(R.id.switchNotificationHideHeart), userPreferences.isNotificationHideHeart(), new SettingsCheckedListener(this, 0), null);

        CompoundButton hideHeartSwitch = (CompoundButton) findViewById(R.id.switchNotificationHideHeart);
        // The heart-mode row starts visible only while hide-heart is off. Later toggles are left
        // to the listener passed to bindSwitchRow.
        findViewById(R.id.relativeNotificationHeartMode).setVisibility(hideHeartSwitch.isChecked() ? View.GONE : View.VISIBLE);

        String[] stringArray = new String[]{
                getString(R.string.settings_miband2_display_steps),
                getString(R.string.settings_miband2_display_distance)};
        // Loaded before bindChoice, so the field already holds the stored mode when the row is
        // bound.
        this.stepsDisplayMode = userPreferences.getNotificationStepsMode();
        DialogUtils.bindChoice(
                this,
                findViewById(R.id.relativeNotificationStepsMode),
                new SettingsValueGetter(this, 0),
                stringArray,
                0,
                findViewById(R.id.textViewNotificationStepsModeValue),
                new ValueChangeCallback(this, 1));

        // Three heart actions: measure, toggle monitor, toggle continuous monitor. The same three
        // labels are used for the home heart-mode row in onCreate.
        String[] stringArray3 = new String[]{
                getString(R.string.notification_heart_mode_measure),
                getString(R.string.notification_heart_mode_toggle_monitor),
                getString(R.string.notification_heart_mode_toggle_continuous_monitor)};

        DialogUtils.bindChoice(
                this,
                findViewById(R.id.relativeNotificationHeartMode),
                new SettingsValueGetter(this, 1),
                stringArray3,
                0,
                findViewById(R.id.textViewNotificationHeartModeValue),
                new ValueChangeCallback(this, 2));

        // Also hides relativeHomeHeartMode, which onCreate binds earlier, before this method runs,
        // so heart rows on both pages disappear together when heart is unsupported.
        if (!userPreferences.supportsHeart()) {
            findViewById(R.id.relativeNotificationHideHeart).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationHeartMode).setVisibility(View.GONE);
            findViewById(R.id.relativeHomeHeartMode).setVisibility(View.GONE);
        }

        // The button rows may be hidden here, yet the setupSwitch calls below still seed their
        // switches, so saveSettings reads stored values and not layout defaults.
        if (!userPreferences.supportsNotificationButton()) {
            findViewById(R.id.relativeNotificationHideButton).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationHideBTReconnect).setVisibility(View.GONE);
        }
        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationHideButton), findViewById(R.id.switchNotificationHideButton), userPreferences.isNotificationHideButton());
        // The switch reads as "hide" while the preference stores "show", so the value is inverted
        // here and inverted back in saveSettings.
        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationHideBTReconnect), findViewById(R.id.switchNotificationHideBTReconnection), !userPreferences.isNotificationShowBTReconnection());
        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationBtnProfiles), findViewById(R.id.switchNotificationBtnProfiles), userPreferences.isNotificationBtnProfiles());
        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationShowAlways), findViewById(R.id.switchNotificationShowAlways), userPreferences.isNotificationShowAlways());

        // Bound before updateNotificationOptions, which reads this switch's checked state to
        // decide which layout rows to show.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeStandardNotification), findViewById(R.id.switchStandardNotification), userPreferences.isStandardNotification(), new SettingsCheckedListener(this, 1), null);
        updateNotificationOptions();
    }

    /**
     * Same HSV round trip as updateNotificationColorPreview, so alpha is dropped here too, but the
     * circle fills the whole 50dp bitmap (radius 25dp) and has no outline.
     */
    public final void updateColorLedPreview() {
        ImageView imageView = (ImageView) findViewById(R.id.colorLEDPreview);
        imageView.setBackgroundColor(0);
        float[] hsv = new float[]{0.0f, 0.0f, 1.0f};
        Paint paint = new Paint();
        Color.colorToHSV(UserPreferences.getInstance(getApplicationContext()).getLedColor(), hsv);
        paint.setColor(Color.HSVToColor(hsv));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(CommonHelper.dpToPx(this, 50.0f), CommonHelper.dpToPx(this, 50.0f), Bitmap.Config.ARGB_8888);
        new Canvas(bitmapCreateBitmap).drawCircle(CommonHelper.dpToPx(this, 25.0f), CommonHelper.dpToPx(this, 25.0f), CommonHelper.dpToPx(this, 25.0f), paint);
        imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmapCreateBitmap));
    }
    /**
     * Holds the weekend-days digit string from getWeekendDays. updateWeekendDaysValue turns it
     * into day names, and saveSettings writes it back with setWeekendDays.
     */
    public String autoBackupKey;
    /**
     * Loaded from getWorkoutCaloriesFormula in setupSyncSettings and written back in saveSettings
     * through setMapZoom.
     */
    public int mapZoom;
    /**
     * Loaded from getWorkoutTypeCompare in setupSyncSettings and written back in saveSettings
     * through setMapStyle.
     */
    public int mapStyle;
    /**
     * Workout type for the walking auto-sync spinner. It is loaded in setupSyncSettings, turned
     * into a spinner position by WorkoutHelper.indexOfWorkoutType, and saved with
     * setAutoSyncWalkingWorkoutType.
     */
    public int autoSyncWalkingWorkoutType;
    /**
     * Exercise counterpart of autoSyncWalkingWorkoutType, saved with
     * setAutoSyncExerciseWorkoutType.
     */
    public int autoSyncExerciseWorkoutType;
    /**
     * Loaded from getWorkoutTimeOffset in setupSyncSettings and written back by saveSettings
     * through setNotificationTextSize.
     */
    public int notificationTextSize;
    /**
     * Loaded from getWorkoutMapType. saveSettings compares it with the stored value before writing
     * it, and clears ThemeState.initialized when the two differ.
     */
    public int lastImportResult;
    /**
     * Loaded from getCardStyle in onCreate. Values 1 and 2 show the per-tab disable rows, and 0 or
     * anything from 4 up hides the fitness-tab row. One intent value sets it to 2, and
     * saveSettings stores it with setCardStyle.
     */
    public int cardStyle;

    /**
     * Binds the UI page: simple mode, the app, colour and launcher themes, lite notify, widget
     * auto-refresh, weekend days, the tab-disable switches and a few interface toggles. It relies
     * on cardStyle, which onCreate has loaded earlier.
     */
    public final void setupMainSettings() {
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // bindSwitchRow is given SettingsToggleListener code 20, so changes reach that listener
        // immediately.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeSimpleUIMode),
                findViewById(R.id.switchSimpleUIMode),
                userPreferences.isSimpleUIMode(),
                new SettingsToggleListener(this,
                20),
                null);
        // An active simple mode gets the heartBg highlight once, at setup. Nothing in this method
        // clears it again.
        if (userPreferences.isSimpleUIMode()) {
            findViewById(R.id.relativeSimpleUIMode).setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.heartBg));
        }

        // Index 0 is the default label and 1 to 4 are fixed literal labels. Because getString
        // comes first inside the try, a failure there leaves all five slots null.
        String[] allAppThemeOptions = new String[5];
        try {
            allAppThemeOptions[0] = getString(R.string.caller_name_field_default);
            allAppThemeOptions[1] = "V9 (Tab)";
            allAppThemeOptions[2] = "V11 (old Workouts - Apps - Tools tabs)";
            allAppThemeOptions[3] = "V16 (Big buttons)";
            allAppThemeOptions[4] = "V20 (Material theme)";
        } catch (Exception e) {
        }

        DialogUtils.setupChoiceDialog(SettingsActivity.this, findViewById(R.id.relativeAppTheme), new SettingsValueGetter(
                this,
                18), allAppThemeOptions, 0, findViewById(R.id.textViewAppThemeValue),
                new ItemSelectListener(this, 12));

        // Called before the tab-disable rows are bound below. It only sets their visibility from
        // cardStyle.
        updateDisableTabsVisibility();
        // Layout: light, dark, then auto at index 2. If the resource array is missing or too
        // short, the English literals "Light" and "Dark" fill slots 0 and 1.
        String[] darkModeList = new String[3];
        try {
            darkModeList[0] = getResources().getStringArray(R.array.widget_themes_array)[0];
            darkModeList[1] = getResources().getStringArray(R.array.widget_themes_array)[1];
        } catch (Exception e) {
            darkModeList[0] = "Light";
            darkModeList[1] = "Dark";
        }
        //Set auto theme
        darkModeList[2] = getString(R.string.app_theme_auto);
        DialogUtils.setupChoiceDialog(SettingsActivity.this, findViewById(R.id.relativeAppColorTheme), new SettingsValueGetter(
                this,
                19), darkModeList, 0, findViewById(R.id.textViewAppColorThemeValue),
                new ItemSelectListener(this, 13));

        // The launcher list puts auto first, with light and dark at 1 and 2, the reverse of the
        // app colour list above, so the same index means different themes in the two rows; for
        // example index 2 is auto there but dark here.
        String[] darkModeListLauncher = new String[3];
        //Set auto theme
        darkModeListLauncher[0] = getString(R.string.app_theme_auto);
        try {
            darkModeListLauncher[1] = getResources().getStringArray(R.array.widget_themes_array)[0];
            darkModeListLauncher[2] = getResources().getStringArray(R.array.widget_themes_array)[1];
        } catch (Exception e) {
            darkModeListLauncher[1] = "Light";
            darkModeListLauncher[2] = "Dark";
        }
        DialogUtils.setupChoiceDialog(SettingsActivity.this, findViewById(R.id.relativeLauncherColorTheme), new SettingsValueGetter(
                this,
                20), darkModeListLauncher, 0, findViewById(R.id.textViewLauncherColorThemeValue),
                new ItemSelectListener(this, 14));

        // The stored flag is inverted for display. It defaults to false, so the switch starts on,
        // and saveSettings stores !isChecked back under the same key.
        DialogUtils.setupSwitch(findViewById(R.id.relativeMaterialYou),
                findViewById(R.id.switchMaterialYou),
                !PreferenceStore.getBoolean(this, "f1842a7c-d5c7-4181-84dc-32f4f6769b0c", false));

        // As with simple mode, an active lite notify row gets the heartBg highlight once at setup.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeNotifyLite),
                findViewById(R.id.switchNotifyLite),
                userPreferences.isNotifyLite(),
                new SettingsToggleListener(this,
                21),
                null);
        if (userPreferences.isNotifyLite()) {
            findViewById(R.id.relativeNotifyLite).setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.heartBg));
        }
        // This switch is wired directly rather than through DialogUtils. The value text is
        // refreshed after its listener is attached.
        CompoundButton button = ((CompoundButton) findViewById(R.id.switchAutoRefreshWidget));
        // setChecked runs before the listener is attached, so seeding the initial state does not
        // call SettingsToggleListener code 22.
        button.setChecked(userPreferences.isAutoRefreshWidget());
        button.setOnCheckedChangeListener(new SettingsToggleListener(this, 22));
        findViewById(R.id.relativeAutoUpdateWidget).setOnClickListener(new SettingsClickListener4(this, 23));
        // Reads the switch's checked state, so it has to run after setChecked above.
        updateAutoRefreshWidgetValue();
        DialogUtils.setupSwitch(findViewById(R.id.relativeHighlightWeekendDays), findViewById(R.id.switchHighlightWeekendDays), userPreferences.isHighlightWeekendDays());
        // Must be set before updateWeekendDaysValue, which walks this string character by
        // character.
        autoBackupKey = userPreferences.getWeekendDays();
        ((TextView) findViewById(R.id.textViewWeekendDaysValue)).setOnClickListener(new SettingsClickListener4(this, 24));

        // Fills the weekend-days text from autoBackupKey. A tap on that text goes to
        // SettingsClickListener4 code 24.
        updateWeekendDaysValue();

        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabHome), findViewById(R.id.switchDisableTabHome), userPreferences.isDisableTabHome());

        // The steps, sleep, heart, workouts, calories, weight and stress rows use
        // SettingsToggleListener codes 23 to 29. Rows bound with setupSwitch get no listener here.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabSteps), findViewById(R.id.switchDisableTabSteps), userPreferences.isDisableTabSteps(), new SettingsToggleListener(this, 23), null);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabSleep), findViewById(R.id.switchDisableTabSleep), userPreferences.isDisableTabSleep(), new SettingsToggleListener(this, 24), null);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabHeart), findViewById(R.id.switchDisableTabHeart), userPreferences.isDisableTabHeart(), new SettingsToggleListener(this, 25), null);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabWorkouts), findViewById(R.id.switchDisableTabWorkouts), userPreferences.isDisableTabWorkouts(), new SettingsToggleListener(this, 26), null);
        // The switch shows "disable" while the preference stores "enabled", so the value is
        // inverted here and again in saveSettings.
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabFitness), findViewById(R.id.switchDisableTabFitness), !userPreferences.isTabFitnessEnabled());
        // With this check, the fitness-tab row stays visible only for card styles 1 to 3.
        if (cardStyle == 0 || cardStyle >= 4) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeDisableTabFitness));
        }
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabNotifications), findViewById(R.id.switchDisableTabNotifications), userPreferences.isDisableTabNotifications());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabIntegrations), findViewById(R.id.switchDisableTabIntegrations), userPreferences.isDisableTabIntegrations());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabSettings), findViewById(R.id.switchDisableTabSettings), userPreferences.isDisableTabSettings());
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabCalories), findViewById(R.id.switchDisableTabCalories), userPreferences.isDisableTabCalories(), new SettingsToggleListener(this, 27), null);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabWeight), findViewById(R.id.switchDisableTabWeight), userPreferences.isDisableTabWeight(), new SettingsToggleListener(this, 28), null);
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabActivityScore), findViewById(R.id.switchDisableTabActivityScore), userPreferences.isDisableTabActivityScore());
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabStress), findViewById(R.id.switchDisableTabStress), userPreferences.isDisableTabStress(), new SettingsToggleListener(this, 29), null);
        // Later tabs use TabToggleListener. Its codes restart at 0 and are independent of the
        // SettingsToggleListener codes.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabSpo2), findViewById(R.id.switchDisableTabSpo2), userPreferences.isDisableTabSpo2(), new TabToggleListener(this,
                0), null);
        // Rows bound with setupSwitch have no change listener attached here. Their values are only
        // read back in saveSettings.
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabApp), findViewById(R.id.switchDisableTabApp), userPreferences.isDisableTabApp());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabMaps), findViewById(R.id.switchDisableTabMaps), userPreferences.isDisableTabMaps());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabAssistant), findViewById(R.id.switchDisableTabAssistant), userPreferences.isDisableTabAssistant());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabCall), findViewById(R.id.switchDisableTabCall), userPreferences.isDisableTabCall());
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabReminders), findViewById(R.id.switchDisableTabReminders), userPreferences.isDisableTabReminders(), new TabToggleListener(this,
                1), null);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabButton), findViewById(R.id.switchDisableTabButton), userPreferences.isDisableTabButton(), new TabToggleListener(this,
                2), null);
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabWatchfaces), findViewById(R.id.switchDisableTabWatchfaces), userPreferences.isDisableTabWatchfaces(), new TabToggleListener(this,
                3), null);
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabTools), findViewById(R.id.switchDisableTabTools), userPreferences.isDisableTabTools());
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableTabAlarms), findViewById(R.id.switchDisableTabAlarms), userPreferences.isDisableTabAlarms(), new TabToggleListener(this,
                4), null);
        // The shop, games, help and back-posture rows are also among the twenty rows whose
        // visibility updateDisableTabsVisibility sets from cardStyle.
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableShop), findViewById(R.id.switchDisableShop), userPreferences.isDisableShop());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabGames), findViewById(R.id.switchDisableTabGames), userPreferences.isDisableTabGames());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabHelp), findViewById(R.id.switchDisableTabHelp), userPreferences.isDisableTabHelp());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableTabBackPosture), findViewById(R.id.switchDisableTabBackPosture), userPreferences.isDisableTabBackPosture());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableUIBottomBar), findViewById(R.id.switchDisableUIBottomBar), userPreferences.isDisableUIBottomBar());
        // Inverted: the badge switch is on when the badge is not hidden, and saveSettings stores
        // setAppVersionBadgeDisabled(!checked).
        DialogUtils.setupSwitch(findViewById(R.id.relativeBetaAppVersionBadge), findViewById(R.id.switchAppVersionBadge), !userPreferences.isHideAppVersionBadge());

        DialogUtils.setupSwitch(findViewById(R.id.relativeDisableSnackbar), findViewById(R.id.switchDisableSnackbar), userPreferences.isDisableSnackbar());
        DialogUtils.setupSwitch(findViewById(R.id.relativeHideBottomNavigationLabels), findViewById(R.id.switchHideBottomNavigationLabels), userPreferences.isHideBottomNavigationLabels());
        // Restoring the shortcuts goes through SettingsClickListener4 code 25.
        findViewById(R.id.relativeRestoreShortcutsLite).setOnClickListener(new SettingsClickListener4(SettingsActivity.this, 25));
    }

    /**
     * Binds the workouts page: map and unit switches, the calories formula and compare choices,
     * the five sync switches with their icons, the auto-sync workout-type spinners, the time
     * offset and the map type. It ends by sending a broadcast through CommonHelper.
     */
    public final void setupSyncSettings() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        // Both switches show the inverse of a "disabled" preference, and saveSettings inverts them
        // back.
        DialogUtils.setupSwitch(findViewById(R.id.relativeZeroUnit), findViewById(R.id.switchZeroUnit), !userPreferences.isZeroUnitDisabled());
        DialogUtils.setupSwitch(findViewById(R.id.relativeMapPoints), findViewById(R.id.switchMapPoints), !userPreferences.isMapPointsDisabled());
        DialogUtils.setupSwitch(findViewById(R.id.relativeMapWhiteTheme), findViewById(R.id.switchMapWhiteTheme), userPreferences.isMapWhiteTheme());
        DialogUtils.setupSwitch(findViewById(R.id.relativePhoneGps), findViewById(R.id.switchPhoneGps), userPreferences.isPhoneGps());
        // The phone GPS row is hidden when the device reports its own GPS or phone GPS is
        // unavailable. The switch is still seeded above, and saveSettings still writes it.
        if (GpsHelper.hasDeviceGps(getApplicationContext(), false) || !userPreferences.isPhoneGpsAvailable()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativePhoneGps));
        }
        // Loaded before the option dialog is bound, so the field holds the stored value when the
        // row is bound.
        mapZoom = userPreferences.getWorkoutCaloriesFormula();

        // The option list is an anonymous ArrayList subclass filled by an instance initializer,
        // with two FormulaOption entries whose ids are 0 and 1.
        dialogUtils.setupOptionDialog(SettingsActivity.this, findViewById(R.id.relativeWorkoutCaloriesFormula), new SettingsValueGetter(this,
                        2), new ArrayList<FormulaOption>() {{
                    add(new FormulaOption(0, getString(R.string.workout_calories_formula_hr_avg), getString(R.string.workout_calories_formula_hr_avg_hint)));
                    add(new FormulaOption(1, getString(R.string.workout_calories_formula_met), getString(R.string.workout_calories_formula_met_hint)));

                }},
                findViewById(R.id.textViewWorkoutCaloriesFormulaValue),
                new ItemSelectListener(this, 0));

        // Four WorkoutTypeOption entries, built with values 0 to 3.
        mapStyle = userPreferences.getWorkoutTypeCompare();
        dialogUtils.setupOptionDialog(SettingsActivity.this, findViewById(R.id.relativeWorkoutTypeCompareMain), new SettingsValueGetter(this,
                        3), new ArrayList<WorkoutTypeOption>() {{
                    add(new WorkoutTypeOption(0));
                    add(new WorkoutTypeOption(1));
                    add(new WorkoutTypeOption(2));
                    add(new WorkoutTypeOption(3));
                }},
                findViewById(R.id.textViewWorkoutTypeCompareValue),
                new ItemSelectListener(this, 1));

        // Each of the five sync switches is followed by an icon refresh. The icons read the stored
        // preference, not the switch.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeSyncStrava),
                findViewById(R.id.switchSyncStrava),
                userPreferences.isSyncStrava(),
                new SyncSwitchListener(this, 2),
                null);

        updateSyncStravaIcon();
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeSyncRunKeeper),
                findViewById(R.id.switchSyncRunKeeper),
                userPreferences.isSyncRunKeeper(),
                new SyncSwitchListener(this, 3),
                null);

        updateSyncRunKeeperIcon();
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeSyncTCX),
                findViewById(R.id.switchSyncTCX),
                userPreferences.isSyncTCX(),
                new SyncSwitchListener(this, 4),
                null);


        updateSyncTcxIcon();
        findViewById(R.id.buttonTCXChooseFolder).setOnClickListener(new SettingsActionClickListener(SettingsActivity.this, 5));
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeSyncGPX),
                findViewById(R.id.switchSyncGPX),
                userPreferences.isSyncGPX(),
                new SyncSwitchListener(this, 5),
                null);


        updateSyncGpxIcon();
        findViewById(R.id.buttonGPXChooseFolder).setOnClickListener(new SettingsActionClickListener(SettingsActivity.this, 6));
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeSyncRunalyze),
                findViewById(R.id.switchSyncRunalyze),
                userPreferences.isSyncRunalyze(),
                new SyncSwitchListener(this, 6),
                null);

        updateSyncRunalyzeIcon();
        // The row right after it gets a click listener and is then hidden in the same method, so
        // it never shows on this screen.
        DialogUtils.setClickListener(new SettingsActionClickListener(this, 7), findViewById(R.id.relativeSyncGoogleFit));
        DialogUtils.setClickListener(new ClickListenerFactory(4), findViewById(R.id.relativeSyncHealthConnect));
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSyncHealthConnect));
        // The date-time file-name switch is seeded with no listener and read back only by
        // saveSettings.
        DialogUtils.setupSwitch(findViewById(R.id.relativeSyncFileFormatDateTime), findViewById(R.id.switchSyncFileFormatDateTime), userPreferences.isSyncFileFormatDateTime());
        DialogUtils.setupSwitch(findViewById(R.id.relativeSyncStravaGPSRemoveFix), findViewById(R.id.switchStravaGPSRemoveFix), userPreferences.isStravaGPSRemoveFix());
        // When the GPS fix option is stored on, its row is highlighted through
        // UiUtils.highlightView.
        if (userPreferences.isStravaGPSRemoveFix()) {
            UiUtils.highlightView(SettingsActivity.this, findViewById(R.id.relativeSyncStravaGPSRemoveFix));
        }
        findViewById(R.id.buttonStravaGPSRemoveFixHelp).setOnClickListener(new SettingsActionClickListener(SettingsActivity.this, 8));
        // Loaded before the spinner is built, because the selection below is derived from it.
        this.autoSyncWalkingWorkoutType = userPreferences.getWorkoutTypeAutoSyncWalking();
        Spinner walkingSpinner = (Spinner) findViewById(R.id.spinnerWorkoutTypeAutoSyncWalking);
        // The adapter lists every workout type from Workout.getWorkoutsList, and each spinner gets
        // its own adapter instance.
        walkingSpinner.setAdapter(new WorkoutTypeSpinnerAdapter(SettingsActivity.this, R.layout.list_row_workout_type, Workout.getWorkoutsList(SettingsActivity.this), false, R.color.drawableTintColor));
        WorkoutHelper workoutTypeHelper = WorkoutHelper.getInstance();
        int walkingWorkoutType = this.autoSyncWalkingWorkoutType;
        workoutTypeHelper.getClass();
        // Turns the stored workout type into an adapter position. The earlier getClass call on the
        // helper only dereferences the instance.
        walkingSpinner.setSelection(WorkoutHelper.indexOfWorkoutType(walkingWorkoutType, SettingsActivity.this));
        // A Spinner reports a selection during its first layout, so the listener is attached after
        // setSelection through UiUtils.setSpinnerListenerPosted rather than being set directly.
        UiUtils.setSpinnerListenerPosted(walkingSpinner, new SpinnerSelectListener(SettingsActivity.this, walkingSpinner, 0));
        this.autoSyncExerciseWorkoutType = userPreferences.getWorkoutTypeAutoSyncExercise();
        Spinner exerciseSpinner = (Spinner) findViewById(R.id.spinnerWorkoutTypeAutoSyncExercise);
        exerciseSpinner.setAdapter(new WorkoutTypeSpinnerAdapter(SettingsActivity.this, R.layout.list_row_workout_type, Workout.getWorkoutsList(SettingsActivity.this), false, R.color.drawableTintColor));
        WorkoutHelper workoutTypeHelper2 = WorkoutHelper.getInstance();
        int exerciseWorkoutType = this.autoSyncExerciseWorkoutType;
        workoutTypeHelper2.getClass();
        exerciseSpinner.setSelection(WorkoutHelper.indexOfWorkoutType(exerciseWorkoutType, SettingsActivity.this));
        UiUtils.setSpinnerListenerPosted(exerciseSpinner, new SpinnerSelectListener(SettingsActivity.this, exerciseSpinner, 1));
        // Loaded for saveSettings. updateWorkoutTimeOffsetValue below reads the preference itself,
        // not this field.
        this.notificationTextSize = userPreferences.getWorkoutTimeOffset();
        DialogUtils.setRowClickListener(findViewById(R.id.relativeWorkoutTimeOffset), new OffsetClickListener(this, 0));
        // Fills the offset text from the stored value right after the row's click listener is
        // attached.
        updateWorkoutTimeOffsetValue();

        // The tutorial and last-sync rows use SettingsActionClickListener codes 9 and 10.
        findViewById(R.id.relativeStravaTutorial).setOnClickListener(new SettingsActionClickListener(SettingsActivity.this, 9));
        findViewById(R.id.relativeWorkoutLastSync).setOnClickListener(new SettingsActionClickListener(SettingsActivity.this, 10));

        // Shows the date and time held in lastSyncTime, or the first zenmode_array entry while it
        // is 0.
        updateLastSyncText();
        // Loaded before the map-type row is bound. saveSettings later compares it with the stored
        // value.
        this.lastImportResult = userPreferences.getWorkoutMapType();

        // Two entries: the default label at index 0 and a fixed literal at index 1.
        final String[] availableMaps = new String[]{getString(R.string.caller_name_field_default), "OSM"};

        DialogUtils.setupChoiceDialog(SettingsActivity.this, findViewById(R.id.relativeWorkoutMapType), new SettingsValueGetter(this,
                        4), availableMaps,
                0,
                findViewById(R.id.textViewWorkoutMapType),
                new ItemSelectListener(this, 3));

        // When workout auto-sync is not available, both auto-sync spinner rows are set to 8, which
        // is View.GONE.
        if (!userPreferences.isWorkoutAutoSyncAvailable()) {
            String tag = Constants.LOG_TAG;
            DialogUtils.setVisibilities(findViewById(android.R.id.content), R.id.relativeWorkoutAutoSyncWalking, 8, R.id.relativeWorkoutAutoSyncExercise, 8);
        }
        // The last step after the page is bound: an action broadcast is sent with the application
        // context.
        String tag = Constants.LOG_TAG;
        // After setup, an action broadcast is sent through CommonHelper.
        CommonHelper.sendAction(getApplicationContext(), "69770de5-56ab-4402-9090-1716de993f06");
    }

    /**
     * Appends a colon, a newline and the full stack trace when e is non-null. Any failure while
     * showing is caught, so callers can use it inside their own catch blocks without risking a
     * second throw.
     */
    public final void showErrorMessage(final String message, final Throwable e) {
        try {
            String textToCopy = message;
            // With a null throwable, only the message itself is shown.
            if (e != null) {
                textToCopy = message + ":\n" + Log.getStackTraceString(e);
            }
            CommonHelper.showMessage(getApplicationContext(), textToCopy);
        } catch (Exception ignored) {
        }
    }

    /** The always-allow switch was turned on with no name: says names are needed and opens their editor. */
    public final void showNoNamesWarning() {
        // OK opens openContentFilterWizard. Cancel has no listener and only closes the dialog.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.always_allow_names_title)
                .setMessage(R.string.always_allow_names_edit_hint)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openContentFilterWizard())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Starts ContentFilterWizardActivity seeded with the current names, one per line. The edited
     * text returns under request 10236, where onActivityResult splits it on newlines, saves it and
     * refreshes the names row.
     */
    public final void openContentFilterWizard() {
        Intent wizard = new Intent(SettingsActivity.this, ContentFilterWizardActivity.class);
        // Fixed keys and values that the wizard activity reads. Two string extras carry the title
        // and the hint shown in that screen.
        wizard.putExtra("8aee2812-7784-4094-bf1b-254623c80fe6", 1);
        wizard.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
        wizard.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", getString(R.string.always_allow_names_title));
        wizard.putExtra("e1b2c081-3681-4985-87b0-4aa062f9787b", getString(R.string.always_allow_names_edit_hint));
        // Joins the stored names with "\n". The same separator is used to split them again in
        // onActivityResult.
        wizard.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", TextUtils.join("\n", UserPreferences.getInstance(this).getAlwaysAllowNames()));
        // 10236 must match the request code checked in onActivityResult.
        startActivityForResult(wizard, 10236);
    }

    /**
     * Reports the error first, then posts the dialog teardown to the UI thread, so it can be
     * called from a background thread.
     */
    public final void finishWithError(final int requestType, final String key, final String message, final Exception e, final ProgressDialog progressDialog) {
        showErrorMessage(message, e);
        // ProgressFinishRunnable gets the dialog, request type and key, and runs on the main
        // thread.
        runOnUiThread(new ProgressFinishRunnable(SettingsActivity.this, progressDialog, requestType, key));
    }

    /**
     * Resolves a theme attribute to a colour. If the attribute points at a resource, that colour
     * is loaded; if it holds a literal, typedValue.data is returned as the colour; if the theme
     * lacks the attribute, drawableTintColor is used.
     */
    public final int resolveThemeColor(int id) {
        TypedValue typedValue = new TypedValue();
        // The third argument asks for references to be followed, so an attribute that points to
        // another attribute still resolves.
        if (this.getTheme().resolveAttribute(id, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                return ContextCompat.getColor(SettingsActivity.this, typedValue.resourceId);
            }
            // resourceId 0 means the attribute held an inline value, such as #RRGGBB, rather than
            // a reference.
            return typedValue.data;
        }
        return ContextCompat.getColor(SettingsActivity.this, R.color.drawableTintColor);
    }

    /**
     * Reads two intent extras. TARGET_VIEWS highlights every listed id that is currently shown,
     * keeping the list order. Only when that extra is absent, empty or has no shown view does it
     * fall back to the single TARGET_VIEW id, which is scrolled into view and highlighted.
     * Example: [a, b, c] with b hidden highlights a and c and does not scroll.
     */
    public final void scrollToTargetView() {
        // The extra may be missing, which gives null and goes to the fallback.
        int[] targetViews = this.getIntent().getIntArrayExtra("com.mc.miband1.settings.TARGET_VIEWS");
        if (targetViews != null && targetViews.length > 0) {
            // Sized for the worst case, where every id is shown, and trimmed later by arraycopy.
            int[] visibleViews = new int[targetViews.length];
            int visibleIndex = 0;

            for (int pos : targetViews) {
                android.view.View navDisableVisibleVisible = findViewById(pos);
                // isShown is true only if the view and all its ancestors are visible and attached
                // to a window, so rows on hidden containers or cards are skipped.
                if (navDisableVisibleVisible != null && navDisableVisibleVisible.isShown()) {
                    visibleViews[visibleIndex] = pos;
                    ++visibleIndex;
                }
            }

            // At least one shown target has been found, so the single-target path is skipped.
            if (visibleIndex > 0) {
                int[] filteredViews = new int[visibleIndex];
                // Copies only the first visibleIndex filled slots, so no trailing zeros reach the
                // highlighter.
                System.arraycopy(visibleViews, 0, filteredViews, 0, visibleIndex);
                UiUtils.highlightViewsById(this, filteredViews);
                return;
            }
        }

        // Fallback to single target view
        int route = this.getIntent().getIntExtra("com.mc.miband1.settings.TARGET_VIEW", 0);
        // Id 0, the default when the extra is missing, skips the lookup.
        android.view.View target = null;
        if (route != 0) {
            target = findViewById(route);
        }
        // A missing or hidden target leaves the screen unchanged.
        if (target != null && target.isShown()) {
            // A rectangle over the view's own bounds makes each scrolling parent bring the whole
            // view on screen. true means the scroll is immediate, without animation.
            Rect visibleRect = new Rect(0, 0, target.getWidth(), target.getHeight());
            target.requestRectangleOnScreen(visibleRect, true);
            UiUtils.highlightViewById(this, route);
        }
    }
    /**
     * The chooser in chooseFirmwareFile uses this request code, and the 10054 branch of
     * onActivityResult passes the picked Uri to handlePickedFile.
     */
    private static final int REQUEST_SELECT_FIRMWARE = 10054;
    /**
     * Same OpenDocument contract and ImportResultCallback code 28 as documentLauncher, registered
     * during construction in the same way.
     */
    public final ActivityResultLauncher fileChooserLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), new ImportResultCallback(this, 28));
    /**
     * Shows the chooser of the companion association request (SettingsAction 1). The system keeps
     * the association the user picks, so the result carries nothing to read back.
     */
    public final ActivityResultLauncher welcomeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            });
    /**
     * Three-way choice from initSettingsViews, where 0 is the default label and 1 and 2 are the
     * "installed" and "not installed" labels. updateMiFitInstalledUi branches on 1 and 2, and
     * saveSettings writes it with setOfficialAppMode and broadcasts when it differs from the mode
     * stored before the save.
     */
    public int forceInstallMode;
    /**
     * Receiver that sendTestNotification registers for its reply action.
     */
    public final SettingsBroadcastReceiver clickListenerFour = new SettingsBroadcastReceiver(this, 1);
    /**
     * New latch with count 1, made in sendTestNotification just before the test notification is
     * posted.
     */
    public CountDownLatch importLatch;

    /**
     * Posts a test notification. First, if the app's zen option is on with a level other than 0 or
     * 1 and the phone's current zen mode is at or above that level, it shows a hint and stops.
     * Otherwise it registers clickListenerFour, posts notification id 29 on channel "TestApp" with
     * the extra testNotify=true, and starts SettingsAction code 8 on a new thread. Example: level
     * 2 with phone zen mode 3 shows the hint; level 1 never does.
     */
    public final void sendTestNotification() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        // Levels 0 and 1 never block the test, whatever the phone's zen mode.
        if (userPreferences.isZenModeAppEnabled()
                && userPreferences.getZenModeLevel() != 0
                && userPreferences.getZenModeLevel() != 1
                && CommonHelper.getZenMode(this)
                >= userPreferences.getZenModeLevel()) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage(getString(R.string.zenmode_app_hint))
                    .setTitle(getString(R.string.zenmode_app))
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        // The filter holds the single action that clickListenerFour listens for.
        IntentFilter filter = new IntentFilter("5e645942-f5af-4d66-a9db-868fa7d7cd3f");
        try {
            // Exported, but only senders holding the app's broadcast permission are delivered.
            ContextCompat.registerReceiver(this, this.clickListenerFour, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            // Best effort: the test notification is still sent without the receiver
        }
        // The extras travel inside the notification, so whoever reads it can tell the test apart
        // from real ones.
        Bundle extras2 = new Bundle();
        extras2.putBoolean("testNotify", true);

        // Both the title and the text use the short app name, and the small icon is
        // R.drawable.running.
        Notification n = new NotificationCompat.Builder(this, "TestApp")
                .setContentTitle(getString(R.string.app_name_short))
                .setSmallIcon(R.drawable.running)
                .setContentText(getString(R.string.app_name_short))
                .setExtras(extras2)
                .build();
        // The latch is replaced before the notification is posted and before the worker thread
        // starts.
        importLatch = new CountDownLatch(1);
        NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case nothing is posted, but the worker thread
        // still starts below.
        if (mNotifyMgr != null) {
            // From API 26 (O) a notification needs an existing channel, so both the service
            // channel and the "TestApp" channel are created first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper.createServiceChannel(getApplicationContext(), userPreferences);
                // Created silent: no sound, vibration, lights or badge. Creating a channel that
                // already exists does not change these settings, which keep the values from the
                // first creation.
                NotificationChannel notificationChannel = new NotificationChannel(n.getChannelId(),
                        "TestApp", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            // Fixed id 29, so a repeated test replaces the previous test notification instead of
            // stacking.
            mNotifyMgr.notify(29, n);
        }
        // SettingsAction code 8 runs off the main thread after the notification is posted.
        Thread thread = new Thread(new SettingsAction(this, 8));
        thread.start();
    }

    /**
     * Shares one file through a content Uri from GenericFileProvider. The same Uri goes into
     * EXTRA_STREAM and into ClipData, together with the read grant flag, and the share goes
     * through a chooser. Any failure is logged through showErrorMessage and shown as an export
     * error at the copying stage.
     */
    public final void shareBackupFile(File exportFolder) {
        try {
            // ACTION_SEND with a single stream. The MIME type is generic binary.
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            intentShareFile.setType("application/octet-stream");
            intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                    exportFolder.getName());
            // A content Uri is used in place of a file path because other apps cannot read this
            // app's files directly.
            Uri fileUri = GenericFileProvider.getUriForFile(getApplicationContext(), exportFolder);

            intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);
            // The read grant applies to Uris in the intent's data and ClipData. EXTRA_STREAM alone
            // is not covered, so the Uri is also put into the clip.
            intentShareFile.setClipData(ClipData.newRawUri(exportFolder.getName(), fileUri));
            // Lets the receiving app read the Uri without a permission of its own.
            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(
                    Intent.createChooser(intentShareFile,
                            "Share your " + getString(R.string.app_name_short) + " backup file on DropBox, Google Drive, GMail, ..."));
        } catch (Exception e) {
            // Two reports: the raw stack trace through showErrorMessage, and a user-facing dialog
            // with a one-line cause.
            showErrorMessage("Unable to prepare or share the exported backup", e);
            showExportError(R.string.settings_export_stage_copying, describeException(e));
        }
    }

    /**
     * Warns that the backup folder copy failed and lets the user go on. Only the positive button
     * runs callback. If the dialog cannot be shown, a long toast is tried and callback runs at
     * once, so the share still happens.
     */
    public final void showFolderCopyWarning(String details, final Runnable callback) {
        // The warning text, a blank line, then details.
        String message = getString(R.string.settings_export_warning_folder_copy_failed) + "\n\n" + details;
        try {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.settings_export_progress_title))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.settings_export_continue_sharing), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs on the main thread when the positive button is tapped.
                            callback.run();
                        }
                    })
                    .show();
        } catch (Exception e) {
            // The fallback path: report the dialog failure, try a toast, then continue.
            showErrorMessage("Unable to show backup folder copy warning dialog", e);
            try {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            } catch (Exception toastException) {
                showErrorMessage("Unable to show backup folder copy warning toast", toastException);
            }
            // Runs even if the toast also fails.
            callback.run();
        }
    }

    /**
     * Builds the message from the failure text, then the stage label if stageLabelResId is
     * non-zero, then the details if they are not blank, with a blank line between parts. Example:
     * the copying stage with details "IOException: disk full" gives three paragraphs. If the
     * dialog fails, the text goes to a long toast instead.
     */
    public final void showExportError(int stageLabelResId, String details) {
        String message = null;
        try {
            // Assigned inside the try, so the toast fallback can check whether it was built.
            message = getString(R.string.settings_export_stage_failed);
            // 0 means no stage label.
            if (stageLabelResId != 0)
                message += "\n\n" + getString(stageLabelResId);
            // Null or whitespace-only details are left out.
            if (details != null && !details.trim().isEmpty())
                message += "\n\n" + details;
            // Only an OK button, with no listener.
            new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.settings_export_error_title))
                    .setMessage(message)
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();
        } catch (Exception e) {
            showErrorMessage("Unable to show backup export error dialog", e);
            try {
                // Uses the message built so far, or the bare failure text if the failure happened
                // before the message existed.
                Toast.makeText(this, message != null ? message : getString(R.string.settings_export_stage_failed), Toast.LENGTH_LONG).show();
            } catch (Exception toastException) {
                showErrorMessage("Unable to show backup export error toast", toastException);
            }
        }
    }

    /**
     * Short toast shown with the settings_disable_also_home text.
     */
    public final void showDisableHomeHint() {
        Toast.makeText(this, getString(R.string.settings_disable_also_home), Toast.LENGTH_SHORT).show();
    }

    /**
     * A firmware file picked through chooseFirmwareFile is installed from its Uri.
     */
    public final void handlePickedFile(Uri uri) {
        // The picked Uri goes to UpdateFirmwareActivity as the Parcelable extra "installFromURI".
        Intent intent = new Intent(this, UpdateFirmwareActivity.class);
        intent.putExtra("installFromURI", uri);
        startActivity(intent);
    }

    /**
     * Opens the system picker for any openable file to import; the picked file comes back under
     * request code 10012 and is imported as a settings backup (10013: as a TCX/GPX workout).
     */
    public final void chooseImportFile() {
        chooseImportFile(10012);
    }

    /**
     * ACTION_GET_CONTENT for any MIME type. CATEGORY_OPENABLE limits the choices to items that
     * openInputStream can read. The Uri returns in onActivityResult under requestCode: 10012 for a
     * settings backup, 10013 for a workout file.
     */
    public final void chooseImportFile(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The import dialog's last choice: lists the rarer import sources, a TCX/GPX workout file
     * (request 10013) or a Mi Fit backup (request 10071).
     */
    public final void showMoreImportOptions() {
        CharSequence[] options = {getString(R.string.externalsync_import_tcx_gpx), getString(R.string.setting_import_mifit_backup)};
        // Position 0 is the workout file entry. Any other position, here only 1, starts the backup
        // import activity under request 10071.
        new AlertDialog.Builder(this).setTitle(R.string.setting_import_backup).setItems(options, (dialog, which) -> {
            if (which == 0) {
                chooseImportFile(10013);
            } else {
                // A RESULT_OK reply for 10071 is imported by DataImportTask behind a progress
                // dialog.
                startActivityForResult(new Intent(this, ImportBackupMiFitActivity.class), 10071);
            }
        }).show();
    }

    /**
     * When the license state equals LicenseChecker.codeFor(9), the picking is handed to
     * WorkoutDetailsActivity.openFileChooser. Otherwise a system chooser for any file type returns
     * under REQUEST_SELECT_FIRMWARE (10054), and onActivityResult sends the picked Uri to
     * handlePickedFile.
     */
    public final void chooseFirmwareFile() {
        LicenseChecker firmwareHelper = new LicenseChecker();
        if (firmwareHelper.getLicenseState(getApplicationContext(), false) == LicenseChecker.codeFor(9)) {
            WorkoutDetailsActivity.openFileChooser(this);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // The grant flag is set on the inner intent and again on the chooser wrapper.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent destIntent = Intent.createChooser(intent, getString(R.string.firmware_choose_file));
        destIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Started with the chooser, so the user can always pick which app provides the file.
        startActivityForResult(destIntent, REQUEST_SELECT_FIRMWARE);
    }

    /**
     * Each container follows its own switch, weekday and weekend. Pairs whose views are missing
     * are skipped, so it can be called before or after binding.
     */
    public final void updateAdditionalSilentTimeVisibility() {
        CompoundButton additionalSilentTime =
                (CompoundButton) findViewById(R.id.switchAdditionalSilentTime);
        View block = findViewById(R.id.relativeAdditionalSilentTimeContainer);
        // Both views must exist for the visibility to change.
        if (additionalSilentTime != null && block != null)
            block.setVisibility(additionalSilentTime.isChecked() ? View.VISIBLE : View.GONE);
        CompoundButton additionalSilentTimeWeekend =
                (CompoundButton) findViewById(R.id.switchAdditionalSilentTimeWeekend);
        View blockWeekend = findViewById(R.id.relativeAdditionalSilentTimeWeekendContainer);
        if (additionalSilentTimeWeekend != null && blockWeekend != null)
            blockWeekend.setVisibility(additionalSilentTimeWeekend.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the names joined by ", " and sets the switch on only when at least one name is stored.
     * setChecked calls the switch's change listener when the state changes, and
     * setupNotificationsSection attaches SettingsToggleListener code 8 to it before calling this
     * method.
     */
    public final void updateAlwaysAllowedNames() {
        TextView textView = (TextView) findViewById(R.id.textViewAlwaysAllowedNamesValue);
        // isEmpty is called below without a null check.
        ArrayList<String> names = UserPreferences.getInstance(this).getAlwaysAllowedNames();
        if (textView != null)
            textView.setText(TextUtils.join(", ", names));
        CompoundButton check = (CompoundButton) findViewById(R.id.switchAlwaysAllowedNames);
        // An empty list unchecks the switch, so turning the switch on has a meaning only once
        // names exist.
        if (check != null)
            check.setChecked(!names.isEmpty());
    }

    /**
     * Part of ActivityHost. This activity is the host.
     */
    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Shows the twenty per-tab disable rows listed here only for card style 1 or 2; for example
     * style 3 hides them all. The home, workouts, fitness, notifications, integrations and
     * settings rows are not affected by this method.
     */
    public final void updateDisableTabsVisibility() {
        // Card style 1 or 2 is the only case where the rows are shown.
        boolean visible = cardStyle == 1 || cardStyle == 2;
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabSteps), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabSleep), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabHeart), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabCalories), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabWeight), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabActivityScore), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabStress), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabSpo2), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabApp), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabMaps), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabAssistant), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabCall), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabReminders), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabAlarms), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabWatchfaces), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabTools), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableShop), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabGames), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabHelp), visible);
        DialogUtils.setVisible(findViewById(R.id.relativeDisableTabBackPosture), visible);
    }

    /**
     * Shows the period text only while the switch is on, e.g. a stored period of 15 shows "15 "
     * followed by the period label.
     */
    public final void updateAutoRefreshWidgetValue() {
        // Reads the switch, not the preference, so it matches what the user sees right now.
        if (((CompoundButton) findViewById(R.id.switchAutoRefreshWidget)).isChecked()) {
            findViewById(R.id.textViewAutoRefreshWidgetValue).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textViewAutoRefreshWidgetValue)).setText((UserPreferences.getInstance(getApplicationContext()).getAutoRefreshWidgetPeriod()) + " " + getString(R.string.setting_auto_refresh_widget_period));
        } else {
            findViewById(R.id.textViewAutoRefreshWidgetValue).setVisibility(View.GONE);
        }
    }

    /**
     * Three states. On API 26 or later with the switch off, the warning shows, the row gets the
     * heartBg highlight and both notices are hidden. Otherwise the warning hides and the row
     * background is reset, and the notice text and its button show only on API 33 (TIRAMISU) or
     * later. Below API 26 the switch state does not matter.
     */
    public final void updateForegroundServiceUi() {
        CompoundButton foregroundService = (CompoundButton) findViewById(R.id.switchForegroundService);
        View foregroundServiceRow = findViewById(R.id.relativeForegroundService);
        View warning = findViewById(R.id.textViewForegroundWarning);
        View android13Notice = findViewById(R.id.textViewForegroundServiceAndroid13Notice);
        View android13NoticeSwitch = findViewById(R.id.buttonForegroundServiceAndroid13Notice);
        // The warning is only relevant from API 26, where background execution limits apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !foregroundService.isChecked()) {
            warning.setVisibility(View.VISIBLE);
            android13Notice.setVisibility(View.GONE);
            android13NoticeSwitch.setVisibility(View.GONE);
            foregroundServiceRow.setBackgroundColor(ContextCompat.getColor(this, R.color.heartBg));
        } else {
            warning.setVisibility(View.GONE);
            // The notice and its button show only from API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                android13Notice.setVisibility(View.VISIBLE);
                android13NoticeSwitch.setVisibility(View.VISIBLE);
            } else {
                android13Notice.setVisibility(View.GONE);
                android13NoticeSwitch.setVisibility(View.GONE);
            }
            foregroundServiceRow.setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        }
        // Set on every call, replacing the previous listener with a new
        // SettingsActionClickListener code 20.
        android13NoticeSwitch.setOnClickListener(new SettingsActionClickListener(this, 20));
    }

    /**
     * The "unlocked" check box is visible only while the screen-on switch is checked. Missing
     * views skip the update.
     */
    public final void updateIgnoreScreenUnlockedVisibility() {
        CompoundButton screenOn = (CompoundButton) findViewById(R.id.switchIgnoreAllNotificationScreenOn);
        CompoundButton check = (CompoundButton) findViewById(R.id.checkIgnoreAllNotificationScreenUnlocked);
        if (screenOn != null && check != null)
            check.setVisibility(screenOn.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * First, the force row background: heartBg when forceInstallMode is 1 and
     * isBandConnected(true) is false, or when it is 2 and isBandConnected(true) is true; otherwise
     * the card colour. Then the two force check boxes: hidden when the mode is 2 or
     * isBandConnected(false) is false, else each is shown only when its package is installed with
     * at least a fixed version code.
     */
    public final void updateMiFitInstalledUi() {
        // Modes 1 and 2 are each highlighted when the detection result is the opposite of the
        // mode.
        if (forceInstallMode == 1 &&
                !MiFitConnectionHelper.isBandConnected(getApplicationContext(), true))
            findViewById(R.id.relativeMiFitInstalledForce)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.heartBg));
        else if (forceInstallMode == 2 &&
                MiFitConnectionHelper.isBandConnected(getApplicationContext(), true))
            findViewById(R.id.relativeMiFitInstalledForce)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.heartBg));
        else
            findViewById(R.id.relativeMiFitInstalledForce)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.backgroundCardColor));

        // Early return: both check boxes are hidden and the package checks are skipped.
        if (forceInstallMode == 2 ||
                !MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
            findViewById(R.id.checkBoxMiFitForce).setVisibility(View.GONE);
            findViewById(R.id.checkBoxXiaomiWearableForce).setVisibility(View.GONE);
            return;
        }
        // The package name is taken from AppConstants.stringTwo.
        String appPackage = AppConstants.stringTwo;
        // Needs the package to be installed and its version code to be at least 32099.
        if (CommonHelper.isPackageInstalled(getApplicationContext(), appPackage) &&
                CommonHelper.getVersionCodeOf(getApplicationContext(), AppConstants.stringTwo) >= 32099)
            findViewById(R.id.checkBoxMiFitForce).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.checkBoxMiFitForce).setVisibility(View.GONE);
        String wearablePackage = AppConstants.stringThree;
        // The second box needs version 10150 or later of the package in AppConstants.stringThree.
        if (CommonHelper.getVersionCodeOf(getApplicationContext(), AppConstants.stringThree) >= 10150 &&
                CommonHelper.isPackageInstalled(getApplicationContext(), wearablePackage))
            findViewById(R.id.checkBoxXiaomiWearableForce).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.checkBoxXiaomiWearableForce).setVisibility(View.GONE);
    }

    /**
     * Background mode 1 shows the colour swatch; every other mode hides it.
     */
    public final void updateNotificationBackgroundVisibility() {
        if (UserPreferences.getInstance(getApplicationContext()).getNotificationBackgroundMode() == 1)
            findViewById(R.id.notificationBackgroundColor).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.notificationBackgroundColor).setVisibility(View.GONE);

    }

    /**
     * Power mode 1 and mode 10 each show their own hint. Mode 3, the remaining entry of
     * PowerModeOption.options, and any other value leave the warning hidden.
     */
    public final void updatePowerModeWarning() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        int powerMode = userPreferences.getPowerMode();
        TextView textView = (TextView) findViewById(R.id.textViewPowerModeWarning);
        // Hidden first, so any mode without a hint leaves the view hidden.
        textView.setVisibility(View.GONE);
        // The hint texts are chosen here from the stored mode, not from the row's displayed value.
        if (powerMode == 1) {
            textView.setText(getString(R.string.power_mode_powersaving_hint));
            textView.setVisibility(View.VISIBLE);
        } else if (powerMode == 10) {
            textView.setText(getString(R.string.settings_secure_mode_hint2));
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The RTL options container shows only while the RTL switch is checked. Missing views skip the
     * update.
     */
    public final void updateRtlContainer() {
        CompoundButton rtlSwitch = (CompoundButton) findViewById(R.id.switchRTLText);
        View rtlContainer = findViewById(R.id.containerRTL);
        if (rtlSwitch != null && rtlContainer != null)
            rtlContainer.setVisibility(rtlSwitch.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows each sleeping-time container while its switch is on, and also shows the matching
     * additional silent-time row only then. The additional rows' inner containers are handled by
     * updateAdditionalSilentTimeVisibility, which setupNotificationsSection calls right after this
     * method.
     */
    public final void updateSleepingTimeVisibility() {
        CompoundButton sleepingTime = (CompoundButton) findViewById(R.id.switchSleepingTime);
        View block = findViewById(R.id.relativeSleepingTimeContainer);
        if (sleepingTime != null && block != null)
            block.setVisibility(sleepingTime.isChecked() ? View.VISIBLE : View.GONE);
        CompoundButton sleepingTimeWeekend =
                (CompoundButton) findViewById(R.id.switchSleepingTimeWeekend);
        View blockWeekend = findViewById(R.id.relativeSleepingTimeWeekendContainer);
        if (sleepingTimeWeekend != null && blockWeekend != null)
            blockWeekend.setVisibility(sleepingTimeWeekend.isChecked() ? View.VISIBLE : View.GONE);
        // The additional silent-time rows depend on the sleeping-time switches, weekday and
        // weekend.
        if (sleepingTime != null)
            DialogUtils.setVisibility(sleepingTime.isChecked() ? View.VISIBLE : View.GONE,
                    findViewById(R.id.relativeAdditionalSilentTime));
        if (sleepingTimeWeekend != null)
            DialogUtils.setVisibility(sleepingTimeWeekend.isChecked() ? View.VISIBLE : View.GONE,
                    findViewById(R.id.relativeAdditionalSilentTimeWeekend));
    }

    /**
     * With the standard notification on, the six custom-layout rows are hidden. With it off, they
     * are shown, and then on API 31 (S) or later the background and small-mode rows are hidden
     * again, leaving the S variant, while below 31 the S row is hidden.
     */
    public final void updateNotificationOptions() {
        boolean standard = ((CompoundButton) findViewById(R.id.switchStandardNotification)).isChecked();
        // Reads the switch, so setupNotificationSettings must bind it before calling this method.
        if (standard) {
            findViewById(R.id.relativeNotificationTheme).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationBackground).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationSmallMode).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationSmallModeS).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationPaddingStart).setVisibility(View.GONE);
            findViewById(R.id.relativeNotificationPaddingTop).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeNotificationTheme).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeNotificationBackground).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeNotificationSmallMode).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeNotificationSmallModeS).setVisibility(View.VISIBLE);
            // On API 31 and later the background and plain small-mode rows are hidden, and the S
            // variant stays. Earlier versions hide the S row instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                DialogUtils.setVisibilities(findViewById(android.R.id.content),
                        R.id.relativeNotificationBackground, View.GONE,
                        R.id.relativeNotificationSmallMode, View.GONE);
            else
                DialogUtils.setVisibility(View.GONE,
                        findViewById(R.id.relativeNotificationSmallModeS));
            findViewById(R.id.relativeNotificationPaddingStart).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeNotificationPaddingTop).setVisibility(View.VISIBLE);
        }

    }

    /**
     * The icon follows the stored flag through isSyncGpxEnabled, not the switch, so it changes
     * only after the preference changes.
     */
    public final void updateSyncGpxIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncGPX);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncGpxEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    /**
     * Same rule as updateSyncGpxIcon, for isSyncRunKeeperEnabled.
     */
    public final void updateSyncRunKeeperIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncRunKeeper);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncRunKeeperEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    /**
     * Same rule as updateSyncGpxIcon, for isSyncRunalyzeEnabled.
     */
    public final void updateSyncRunalyzeIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncRunalyze);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncRunalyzeEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    /**
     * Same rule as updateSyncGpxIcon, for isSyncStravaEnabled.
     */
    public final void updateSyncStravaIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncStrava);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncStravaEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    /**
     * Same rule as updateSyncGpxIcon, for isSyncTcxEnabled.
     */
    public final void updateSyncTcxIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewIconSyncTCX);
        if (UserPreferences.getInstance(getApplicationContext()).isSyncTcxEnabled())
            imageView.setImageResource(R.drawable.checked);
        else
            imageView.setImageResource(R.drawable.unchecked);
    }

    /**
     * Shows the stored delay followed by the "seconds" label, e.g. "3 seconds" style text built as
     * the number, a space and the label.
     */
    public final void updateTextMultipleDelayValue() {
        TextView textView = (TextView) findViewById(R.id.textViewTextMultipleDelayValue);
        // The text view may be missing, in which case nothing happens.
        if (textView == null) return;
        textView.setText(UserPreferences.getInstance(this).getTextMultipleDelay()
                + " " + getString(R.string.seconds));
    }

    /**
     * Shows the keep-same-time label for 0. Any other value gets an explicit sign, with the
     * magnitude formatted by CommonHelper.formatOffset; e.g. -90 shows "-" followed by
     * formatOffset(90). It reads the preference, not the notificationTextSize field.
     */
    public final void updateWorkoutTimeOffsetValue() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        TextView textView = (TextView) findViewById(R.id.textViewWorkoutTimeOffsetValue);
        // Zero has its own label and takes no sign.
        if (userPreferences.getWorkoutTimeOffset() == 0)
            textView.setText(getString(R.string.keep_same_time));
        else if (userPreferences.getWorkoutTimeOffset() < 0)
            textView.setText("-" + CommonHelper.formatOffset(Math.abs(userPreferences.getWorkoutTimeOffset()), getApplicationContext()));
        else
            textView.setText("+" + CommonHelper.formatOffset(userPreferences.getWorkoutTimeOffset(), getApplicationContext()));
    }

    /**
     * After a folder is picked for auto backup: on success it starts SettingsAction code 4 on a
     * new thread, refreshes the auto-backup rows, shows a long toast and replaces the last-date
     * text with "loading". On failure only the refresh runs.
     */
    public final void onImportDone(boolean success) {
        // The background work starts before the UI refresh below.
        if (success)
            new Thread(new SettingsAction(this, 4)).start();
        // Always runs, so the details container follows the switch either way.
        refreshAutoBackupStatus();
        // Overwrites the date that refreshAutoBackupStatus just wrote, so on success the text
        // reads as loading.
        if (success) {
            Toast.makeText(this, getString(R.string.gift_delete_alert), Toast.LENGTH_LONG).show();
            ((TextView) findViewById(R.id.textViewImportAutoLastDateTime)).setText(getString(R.string.setting_import_backup_auto_last_data) + " " + getString(R.string.loading));
        }
    }

    /**
     * Each character of autoBackupKey is a Calendar day number (1 Sunday to 7 Saturday). The names
     * are printed in order, each followed by a space; e.g. "17" gives the local names for Sunday
     * and Saturday. A non-digit character throws NumberFormatException.
     */
    public final void updateWeekendDaysValue() {
        // "EEEE" is the full day name in the default locale.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
        Calendar cal = Calendar.getInstance();
        String weekendDays = "";
        for (int i = 0; i < autoBackupKey.length(); i++) {
            // Only DAY_OF_WEEK changes, so the name follows the digit whatever the current date
            // is.
            cal.set(Calendar.DAY_OF_WEEK, Integer.parseInt(String.valueOf(autoBackupKey.charAt(i))));
            // Plain string concatenation, which leaves a trailing space after the last name.
            weekendDays += dayFormat.format(cal.getTime()) + " ";
        }
        ((TextView) findViewById(R.id.textViewWeekendDaysValue)).setText(weekendDays);
    }

    /**
     * Widget theme index from onCreate's four-entry list. Value 3, the custom entry, shows the
     * custom colour pickers.
     */
    public int widgetTheme;
    /**
     * The custom text and background colours are shown as swatches by updateWidgetThemeCustomViews
     * and saved with their setters.
     */
    public int widgetThemeCustomTextColor;
    public int widgetThemeCustomBackgroundColor;
    /**
     * 0 shows the first zenmode_array entry in updateLastSyncText; any other value is shown as a
     * medium date and time.
     */
    public long lastSyncTime;
    public int lastIndex;
    public CountDownLatch countDownLatch;
    public boolean singleCategoryMode;
    public int currentIndex;
    /**
     * Set when the home reorder result (10108) is saved.
     */
    public boolean dataChanged = false;
    /** Channel of the service notification that the notification settings button opens: 1 "BackgroundHide", else "Service". */
    public int notificationChannelType;
    /** Days of the week picked in the days dialog, one digit a day, 1 = Sunday. */
    public String daysOfWeek = "";
    /**
     * Read in the 10049 sign-in branch and passed to SignInSuccessListener.
     */
    public boolean signInInit = false;
    public final SettingsBroadcastReceiver primaryReceiver = new SettingsBroadcastReceiver(this, 0);
    /**
     * Run directly, with a null view, after a backup folder is picked under request 10146.
     */
    public final SettingsActionClickListener folderSelectedCallback = new SettingsActionClickListener(this, 3);
    public final SettingsActionClickListener settingsCallback = new SettingsActionClickListener(this, 4);
    public final SettingsBroadcastReceiver secondaryReceiver = new SettingsBroadcastReceiver(this, 1);

    /** Brings the settings tab with the given index forward. */
    public final void showSection(int section) {
        // The pager may be absent, in which case nothing happens.
        CustomViewPager pager = findViewById(R.id.container);
        if (pager != null) {
            pager.setCurrentItem(section, false);
        }
    }

    /** Lays the tabs out again after rows of a section were hidden or shown. */
    public final void updateSections() {
        CustomViewPager pager = findViewById(R.id.container);
        if (pager != null && pager.getAdapter() != null) {
            // notifyDataSetChanged makes the pager ask the adapter again for its pages and titles.
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Shows only one catalog category when the CATEGORY extra names a known key, and returns false
     * without changing anything otherwise. It hides the tabs and pager, adds a ScrollView under
     * settingsRoot, and builds one titled card per group of that category. Each card receives the
     * page rows that hold the group's view ids, together with the rows after them up to the next
     * page anchor. Rows are re-parented, not copied, so the listeners bound earlier in onCreate
     * stay attached. Groups that collect no rows are left out.
     */
    public final boolean showSingleCategory(final CustomViewPager pager, final TabLayout tabs) {
        // A missing intent or extra ends the method with false, so onCreate goes on to the
        // DESTINATION handling.
        String categoryKey = getIntent() == null ? null : getIntent().getStringExtra("com.mc.miband1.settings.CATEGORY");
        if (categoryKey == null) return false;

        SettingsCategory cat = SettingsCatalog.findCategory(categoryKey);
        if (cat == null) return false;

        // Marks the mode before the layout changes.
        singleCategoryMode = true;

        // The moved rows leave the pager pages, so the pager and its tabs are hidden and paging is
        // turned off.
        tabs.setVisibility(android.view.View.GONE);
        pager.setPagingEnabled(false);
        pager.setVisibility(android.view.View.GONE);

        // The action bar title becomes the category title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(cat.titleRes);
        }

        // A vertical column of cards with 32dp of bottom padding, so the last card clears the
        // screen edge.
        LinearLayout eiContent = new LinearLayout(this);
        eiContent.setOrientation(LinearLayout.VERTICAL);
        eiContent.setPadding(0, 0, 0, dpToPx(32));

        // A ScrollView holds one child, so all cards go into eiContent and only eiContent is added
        // here.
        ScrollView eiScroll = new ScrollView(this);
        eiScroll.setClipToPadding(false);
        eiScroll.setFillViewport(true);
        // Wrap-content height lets the column grow past the screen and scroll.
        eiScroll.addView(eiContent, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout settingsRoot = findViewById(R.id.settingsRoot);
        // Height 0 with weight 1.0 gives the ScrollView the space the LinearLayout has left after
        // its other children.
        settingsRoot.addView(eiScroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        String catKey = cat.key;
        // The groups are copied in SettingsCatalog order, which becomes the order of the cards on
        // screen.
        java.util.ArrayList<SettingsGroup> catGroups = new java.util.ArrayList<>();
        // Keeps the order of SettingsCatalog.settingGroups, which becomes the on-screen order of the
        // cards.
        for (SettingsGroup g : (List<SettingsGroup>) SettingsCatalog.settingGroups) {
            if (g.categoryKey.equals(catKey)) {
                catGroups.add(g);
            }
        }

        // Each group becomes a title plus a card. The card body is target, which receives the
        // moved rows.
        for (SettingsGroup group : catGroups) {
            LinearLayout groupContainer = new LinearLayout(this);
            groupContainer.setOrientation(LinearLayout.VERTICAL);

            int groupTitleRes = group.titleRes;
            // group.page is the page index 0 to 6, mapped to a scroll view id by the switch below.
            int groupScrollViewId = group.page;

            // The section title uses AppSettings_SectionLabel, with all-caps turned off.
            TextView groupTitle = new TextView(this);
            groupTitle.setText(groupTitleRes);
            groupTitle.setTextAppearance(this, R.style.AppSettings_SectionLabel);
            groupTitle.setAllCaps(false);
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLp.setMarginStart(dpToPx(16));
            titleLp.setMarginEnd(dpToPx(16));
            titleLp.topMargin = dpToPx(22);
            titleLp.bottomMargin = dpToPx(4);
            groupTitle.setLayoutParams(titleLp);
            groupContainer.addView(groupTitle);

            LinearLayout target = new LinearLayout(this);
            target.setOrientation(LinearLayout.VERTICAL);
            target.setPadding(0, dpToPx(12), 0, dpToPx(12));

            // Only these two group keys give the card body a fixed id. The other bodies have no
            // id.
            int targetContainerId = -1;
            if ("notifications_quiet".equals(group.key)) {
                targetContainerId = R.id.settingsSectionNotificationsQuiet;
            } else if ("notifications_filters".equals(group.key)) {
                targetContainerId = R.id.settingsSectionNotificationsFilters;
            }
            if (targetContainerId != -1) {
                target.setId(targetContainerId);
            }

            // Flat card with no elevation, a 16dp radius and a 1dp outline, coloured from the
            // theme surface attributes through resolveThemeColor.
            com.google.android.material.card.MaterialCardView sectionCard = new com.google.android.material.card.MaterialCardView(this);
            sectionCard.setCardBackgroundColor(resolveThemeColor(R.attr.colorSurfaceContainerLow));
            sectionCard.setCardElevation(0);
            sectionCard.setRadius(dpToPx(16));
            sectionCard.setStrokeWidth(dpToPx(1));
            sectionCard.setStrokeColor(resolveThemeColor(R.attr.colorSurfaceContainer));
            // No compat padding, so the 8dp side margins alone set the card's inset.
            sectionCard.setUseCompatPadding(false);

            // Full width, wrap-content height.
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cardLp.setMarginStart(dpToPx(8));
            cardLp.setMarginEnd(dpToPx(8));
            sectionCard.setLayoutParams(cardLp);
            sectionCard.addView(target);
            groupContainer.addView(sectionCard);

            // -1 stays when page is outside 0 to 6. findViewById(-1) returns null, because -1 is
            // View.NO_ID, so that group collects nothing.
            int defaultScrollId = -1;
            switch (groupScrollViewId) {
                case 0:
                    defaultScrollId = R.id.scrollViewBasics;
                    break;
                case 1:
                    defaultScrollId = R.id.scrollViewUI;
                    break;
                case 2:
                    defaultScrollId = R.id.scrollViewHome;
                    break;
                case 3:
                    defaultScrollId = R.id.scrollViewNotifications;
                    break;
                case 4:
                    defaultScrollId = R.id.scrollViewWorkouts;
                    break;
                case 5:
                    defaultScrollId = R.id.scrollViewNotifyBar;
                    break;
                case 6:
                    defaultScrollId = R.id.scrollViewAdvanced;
                    break;
            }

            // The page's scroll view, which still holds its rows at this point.
            android.view.View defaultScroll = findViewById(defaultScrollId);

            // Works only when the page is a ScrollView whose single child is a ViewGroup. Any
            // other shape leaves the card empty.
            if (defaultScroll instanceof ScrollView) {
                android.view.View scrollChild = ((ScrollView) defaultScroll).getChildAt(0);
                if (scrollChild instanceof android.view.ViewGroup) {
                    android.view.ViewGroup scrollContent = (android.view.ViewGroup) scrollChild;
                    // Boxed ids for hasViewWithId, which tests each row and its subtree.
                    java.util.HashSet<Integer> groupViewIds = new java.util.HashSet<>();
                    for (int id : group.viewIds) {
                        groupViewIds.add(id);
                    }

                    // Anchor ids of this page. A row holding one of them ends the run that a group
                    // row started.
                    java.util.HashSet<Integer> nextGroupAnchors = new java.util.HashSet<>();
                    for (int id : SettingsCatalog.getPageAnchorIds(groupScrollViewId)) {
                        nextGroupAnchors.add(id);
                    }

                    // Collect the views from a group's first view up to the next anchor of the page
                    java.util.ArrayList<android.view.View> ourViews = new java.util.ArrayList<>();
                    // Scans the page's top-level rows once. Example: rows [A (group id), B, C
                    // (anchor), D (group id), E] collect A and B, skip C, then collect D and E.
                    int i = 0;
                    while (i < scrollContent.getChildCount()) {
                        android.view.View child = scrollContent.getChildAt(i);
                        // Rows before the group's first row, or rows between runs, are skipped one
                        // at a time.
                        if (!hasViewWithId(child, groupViewIds)) {
                            i++;
                            continue;
                        }
                        // The starting row is not tested against the anchors, so a group row is
                        // collected even if it is an anchor.
                        int j = i + 1;
                        while (j < scrollContent.getChildCount()) {
                            android.view.View next = scrollContent.getChildAt(j);
                            // The run stops at the next anchor, or at the end of the page.
                            if (hasViewWithId(next, nextGroupAnchors)) {
                                break;
                            }
                            j++;
                        }
                        // Rows are only recorded here. Removing them inside the index loop would
                        // shift the children still to be scanned.
                        for (int k = i; k < j; k++) {
                            ourViews.add(scrollContent.getChildAt(k));
                        }
                        // Continues the scan at the anchor row that ended the run.
                        i = j;
                    }

                    // Each collected row is removed from its parent first, because a view with a
                    // parent cannot be added to another one.
                    for (android.view.View v : ourViews) {
                        android.view.ViewParent parent = v.getParent();
                        if (parent instanceof android.view.ViewGroup) {
                            ((android.view.ViewGroup) parent).removeView(v);
                        }
                        target.addView(v);
                    }
                }
            }

            // Only cards that received rows are added, so empty groups leave nothing on screen.
            if (target.getChildCount() > 0) {
                eiContent.addView(groupContainer);
            }
        }

        // A fallback message added after all cards. It starts hidden.
        TextView eiEmpty = new TextView(this);
        eiEmpty.setText(R.string.settings_group_unavailable);
        eiEmpty.setGravity(Gravity.CENTER);
        int pad = dpToPx(24);
        eiEmpty.setPadding(pad, pad, pad, pad);
        // Stays hidden here. PostedViewTask is given the column and this view.
        eiEmpty.setVisibility(View.GONE);
        eiContent.addView(eiEmpty, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Posted, so it runs on the UI thread after onCreate has returned.
        eiContent.post(new PostedViewTask(16, this, eiContent, eiEmpty));
        // true tells onCreate not to apply the DESTINATION extra.
        return true;
    }

    /**
     * Dispatches by request code, and each branch checks resultCode only where it needs to.
     * super.onActivityResult runs at the end unless a branch returned early on a null Uri, which
     * can happen under 10012, 10131, 10146 and 10054.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // No resultCode check here. A cancelled picker usually returns null data, which is
        // skipped.
        if (requestCode == 10012) {
            if (data != null) {
                Uri uri = data.getData();
                // Returns before super.onActivityResult when the Uri is null.
                if (uri == null) return;
                importSettings(uri, false);
            }
        } else if (requestCode == 10013 && data != null && data.getData() != null) {
            importTcxGpx(data.getData());
        } else if (requestCode == 10084 && resultCode == Activity.RESULT_OK) {
            // After the vibration editor returns OK, the bar shows the new pattern and the
            // settings are saved.
            CustomVibrationBar notificationVibrationBar = findViewById(R.id.vibrationNotificationBar);
            if (notificationVibrationBar != null)
                notificationVibrationBar.setVibratePattern(UserPreferences.getInstance(this).getNotificationVibration().getPattern());
            Context context = getApplicationContext();
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            // Saved through the application context, with ActionRunnable6 code 18 as the
            // completion callback.
            userPreferences.saveSettings(context, null, new ActionRunnable6(context, 18));
        } else if (requestCode == 10071 && resultCode == Activity.RESULT_OK) {
            // A finishing or destroyed activity cannot show a dialog, so the import is skipped in
            // that case.
            if (!isDestroyed() && !isFinishing()) {
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setTitle(getString(R.string.setting_import_backup));
                dialog.setMessage(getString(R.string.settings_import_progress_message));
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setProgress(0);
                dialog.setMax(100);
                dialog.setCancelable(false);
                dialog.show();
                // Stored in the shared progressDialog slot, where the import task can find it.
                progressDialog = dialog;
                // The import reads the returned intent on a background thread.
                new Thread(new DataImportTask(this, data)).start();
            }
        } else if (requestCode == 10049 && resultCode == Activity.RESULT_OK) {
            // The field is read here on the main thread, before the asynchronous callbacks run.
            boolean init = signInInit;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            String signInKey = BackupManager.DEFAULT_KEY;
            // getSignedInAccountFromIntent returns a Task. The success and failure listeners are
            // given a Handler on the main looper.
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(new SignInSuccessListener(this, mainHandler, init, 8))
                    .addOnFailureListener(new MultiCallback(mainHandler, this, false, 16));
        } else if (requestCode == 10108) {
            // The new order comes back as a Parcelable list under "dataList". It is saved and
            // dataChanged is set.
            if (resultCode == Activity.RESULT_OK) {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                ArrayList dataList = data.getParcelableArrayListExtra("dataList");
                HomeAdapter.saveOrder(getApplicationContext(), userPreferences, dataList);
                userPreferences.savePreferences(getApplicationContext());
                // Marks that the home order changed in this session.
                dataChanged = true;
            }
        } else if (requestCode == 10236) {
            if (resultCode == Activity.RESULT_OK) {
                // An empty or missing result clears the names by storing null. Otherwise the text
                // is split on newlines, one name per line, as openContentFilterWizard joined them.
                String pattern = data != null ? data.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc") : null;
                UserPreferences userPreferences = UserPreferences.getInstance(this);
                userPreferences.setAlwaysAllowedNames(pattern != null && !TextUtils.isEmpty(pattern) ? CommonHelper.toList(pattern.split("\n")) : null);
                userPreferences.savePreferences(this);
                // Refreshes the text and the switch, which also unchecks the switch when no names
                // remain.
                updateAlwaysAllowedNames();
            }
        } else if (requestCode == 10131) {
            // A cancelled folder pick turns the auto-backup switch back off. setChecked calls that
            // switch's listener when its state changes.
            if (resultCode != Activity.RESULT_OK) {
                ((CompoundButton) findViewById(R.id.switchAutoBackup)).setChecked(false);
            } else {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) return;
                    // Wraps the picked tree Uri. The wrapper is handed to the background task
                    // below.
                    TreeUriDocumentFile impl = DocumentFile.fromTreeUri(getApplicationContext(), uri);
                    // Grants read and write on the tree to this app's own package.
                    grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Persisting the grant keeps access to the folder after the app restarts. It
                    // needs the flags the picker returned.
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The folder Uri is stored so later backups can find it.
                    BackupFolderPreferences.saveFolderUri(getApplicationContext(), uri);
                    // DispatchRunnable4 code 10 works on the folder off the main thread.
                    new Thread(new DispatchRunnable4(10, this, impl)).start();
                    // Passes the switch state as the success flag, so a checked switch triggers
                    // the follow-up work and the loading text.
                    onImportDone(((CompoundButton) findViewById(R.id.switchAutoBackup)).isChecked());
                }
            }
        } else if (requestCode == 10187) {
            // Any result refreshes the auth key text, whether it is RESULT_OK or not.
            showAuthKey();
        } else if (requestCode == 10146 && resultCode == Activity.RESULT_OK) {
            // A finishing activity neither saves the folder nor dismisses or reopens anything.
            if (isDestroyed() || isFinishing())
                return;
            if (data != null) {
                Uri uri = data.getData();
                if (uri == null) return;
                DocumentFile.fromTreeUri(getApplicationContext(), uri);
                grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                BackupFolderPreferences.saveFolderUri(getApplicationContext(), uri);
            }
            // Closes an open dialog before folderSelectedCallback runs.
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
            // Called with a null view, so the listener cannot depend on which view was clicked.
            folderSelectedCallback.onClick(null);
        } else if (requestCode == 10054 && resultCode == Activity.RESULT_OK) {
            // data is used without a null check once the result is OK.
            Uri uri = data.getData();
            if (uri == null) return;
            handlePickedFile(uri);
        }
        // Forwarded to the base class after every branch, unless a branch returned early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final Fragment getHostFragment() {
        return null;
    }

    /**
     * The custom colour container shows only for widgetTheme 3, the custom entry in onCreate's
     * list. The swatches are repainted from the fields on every call.
     */
    public final void updateWidgetThemeCustomViews() {
        // Index 3 of widgetThemes is the custom title set in onCreate.
        findViewById(R.id.containerWidgetThemeCustom).setVisibility(widgetTheme == 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.viewWidgetThemeCustomBackgroundColor).setBackgroundColor(widgetThemeCustomBackgroundColor);
        findViewById(R.id.viewWidgetThemeCustomTextColor).setBackgroundColor(widgetThemeCustomTextColor);
    }

    /**
     * When sleeping time is on, builds a Calendar at 03:00 with seconds cleared, from
     * CalendarUtils.withFields, and asks isInSleepingTime (second argument true) whether that
     * moment falls in the window. A "not inside" answer shows the wrong-time warning.
     */
    public final void checkSleepingTime() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        if (userPreferences.isSleepingTimeEnabled()) {
            // Only the hour and minute are set explicitly. The date and the other fields come from
            // CalendarUtils.withFields.
            Calendar c = CalendarUtils.withFields(Calendar.HOUR_OF_DAY, 3,
                    Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            // Warns only when the probe is outside. An OK tap goes to DialogClickListener code 25.
            if (!userPreferences.isInSleepingTime(c.getTimeInMillis(), true)) {

                new MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.settings_sleepingtime_wrong_warning))
                        .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(25))
                        .show();
            }
        }
    }

    /**
     * Weekend counterpart of checkSleepingTime. It calls isInSleepingTimeWeekend with false as the
     * second argument, and OK goes to DialogClickListener code 26.
     */
    public final void showWeekendSleepingTimeWarning() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        if (userPreferences.isSleepingTimeWeekend()) {
            // Weekend version of the 03:00 probe of checkSleepingTime.
            Calendar c = CalendarUtils.withFields(Calendar.HOUR_OF_DAY, 3,
                    Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            if (!userPreferences.isInSleepingTimeWeekend(c.getTimeInMillis(), false)) {
                new MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.settings_sleepingtime_wrong_warning))
                        .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(26))
                        .show();
            }
        }
    }

    /**
     * Medium date and medium time, both in the current configuration locale, joined by a space.
     * While lastSyncTime is 0 it shows the first zenmode_array entry, and any failure reading that
     * array leaves the text unchanged.
     */
    public final void updateLastSyncText() {
        java.text.DateFormat formatDate = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM, getResources().getConfiguration().locale);
        java.text.DateFormat formatTime = java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, getResources().getConfiguration().locale);
        TextView textViewLastSyncValue = findViewById(R.id.textViewLastSyncValue);
        // 0 is the "never" case.
        if (lastSyncTime == 0) {
            try {
                textViewLastSyncValue.setText(getResources().getStringArray(R.array.zenmode_array)[0]);
            } catch (Exception ex) {
            }
        } else
            textViewLastSyncValue.setText(formatDate.format(lastSyncTime) + " " + formatTime.format(lastSyncTime));
    }

    /**
     * Same 03:00 probe for the second sleeping time, with false passed to isInSecondSleepingTime.
     * OK goes to DialogClickListener code 24.
     */
    public final void checkSecondSleepingTime() {
        UserPreferences userPreferences = UserPreferences.getInstance(this);
        if (userPreferences.isSecondSleepingTimeEnabled()) {
            Calendar c = CalendarUtils.withFields(Calendar.HOUR_OF_DAY, 3,
                    Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            if (!userPreferences.isInSecondSleepingTime(c.getTimeInMillis(), false)) {

                new MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.settings_sleepingtime_wrong_warning))
                        .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(24))
                        .show();
            }
        }
    }

    /**
     * Sets the log capture row from a step code. 1 disables the button and shows loading with a
     * play icon; 2 enables it as Stop; 3 disables it and shows loading with a stop icon; any other
     * value, e.g. the 0 default passed by initSettingsViews, enables it as Start. The row's
     * visibility is decided here too.
     */
    public final void updateZeppOsLogCapture(int step) {
        View captureContainer = findViewById(R.id.relativeZeppOSLogCapture);
        MaterialButton captureButton = findViewById(R.id.buttonZeppOSLogCapture);
        TextView captureStatus = findViewById(R.id.textZeppOSLogCaptureStatus);
        // Returns without changes when any of the three views is missing.
        if (captureContainer == null || captureButton == null || captureStatus == null)
            return;

        boolean advanced = UserPreferences.getInstance(getApplicationContext()).isAdvancedModeEnabled();
        // Needs advanced mode and the SettingsHelper flag. Because this runs after
        // initSettingsViews sets the row's visibility from the device check, this result is the
        // one that stays.
        boolean developerMenu = advanced && SettingsHelper.getBoolean("a3a9b995-7790-42b3-aa5a-a42fb332f4a6");
        captureContainer.setVisibility(developerMenu ? View.VISIBLE : View.GONE);
        // Only the label, icon, enabled state and status text change with step.
        switch (step) {
            case 1:
                captureButton.setText(R.string.loading);
                captureButton.setIconResource(R.drawable.ic_play_arrow_black_24dp);
                captureButton.setEnabled(false);
                captureStatus.setText(R.string.loading);
                break;
            case 2:
                captureButton.setText(R.string.stop);
                captureButton.setIconResource(R.drawable.ic_stop_black_24dp);
                captureButton.setEnabled(true);
                captureStatus.setText(R.string.zeppos_logs_capture_hint);
                break;
            case 3:
                captureButton.setText(R.string.loading);
                captureButton.setIconResource(R.drawable.ic_stop_black_24dp);
                captureButton.setEnabled(false);
                captureStatus.setText(R.string.loading);
                break;
            default:
                captureButton.setText(R.string.start);
                captureButton.setIconResource(R.drawable.ic_play_arrow_black_24dp);
                captureButton.setEnabled(true);
                captureStatus.setText(R.string.zeppos_logs_capture_hint);
                break;
        }
    }

    /**
     * Mapped in onCreate from the cached theme mode: 2 becomes 1, 0 becomes 2, anything else 0.
     * saveSettings passes it to UiUtils.saveThemePreference.
     */
    public int notificationPaddingStart;
    /**
     * Loaded from getNotificationPaddingTop and saved through setNotificationPaddingTopOption,
     * separate from the padding seek bar's value.
     */
    public int notificationPaddingTop;
    /**
     * caloriesGoal and heartGoal are loaded in onCreate and written back unchanged by saveSettings
     * unless their listeners change them.
     */
    public int caloriesGoal;
    /**
     * backgroundColor, dividerColor and accentColor come from BatteryInfo in onCreate and are
     * written back through BatteryInfo in saveSettings.
     */
    public int backgroundColor;
    public int dividerColor;
    public int accentColor;
    public int firstSetting;
    public int heartGoal;
    /**
     * Loaded from getAutoSyncMorningStepsInitial and saved with
     * setAutoSyncDataBandMorningStepsCount.
     */
    public int notificationIconMode;
    /**
     * Morning auto-sync start hour, saved with setHourStart.
     */
    public int hourStart;
    /**
     * dayHourStart and dayInterval belong to the daytime auto-sync and are saved with
     * setDayHourStart and setDayInterval.
     */
    public int dayHourStart;
    public int dayInterval;

    /**
     * Read from the "settings" SharedPreferences, with "" as the default. saveSettings writes it
     * back first, outside its try.
     */
    public String language;

    /**
     * Loaded from getNotificationIconStyle and written by saveSettings through setBackupInterval.
     */
    public int backupInterval;

    /**
     * Set from the "welcome" extra on an import request. While true, onCreate does not show the
     * setup prompt.
     */
    public boolean restartRequired;

    /**
     * Assigned in onCreate from settingsTabs: tabBasics 0, backgroundSelector 1 (UI),
     * stepsModeSelector 2 (home), ledColorSelector 3 (app notifications), ledPatternSelector 4
     * (workouts), heartModeSelector 5 (notification bar), tabAdvanced 6.
     */
    public Tab tabBasics, backgroundSelector, stepsModeSelector, heartModeSelector, ledColorSelector,
            ledPatternSelector, tabAdvanced;

    /**
     * Set when the DESTINATION extra matches a catalog group. The home item then also calls
     * finish.
     */
    public boolean categoryMode;

    /**
     * Reset in onCreate and set by one intent value. saveSettings returns it as the
     * "needThemeRefresh" extra.
     */
    public boolean autoBackupEnabled = false;
    /**
     * Reset in onCreate and set in saveSettings when the navigation-label setting changes. It is
     * returned as "needHomeRefresh".
     */
    public boolean backupRestored = false;
    /**
     * Reset in onCreate. When true, saveSettings also sends AppConstants.importAction.
     */
    public boolean importPending = false;
    // Which parts of a backup the import dialog selected: settings, database and extras.
    public boolean importSettingsFlag = false;
    public boolean importDatabaseFlag = false;
    public boolean importExtrasFlag = false;
    public boolean awaitingDriveImport = false;
    /**
     * Set by the enableForegroundMode extra. saveSettings then starts BaseService if the service
     * is enabled.
     */
    public boolean foregroundModeStarted = false;
    // NAK import: set when the settings are already restored, so the import reply loads none.
    public boolean restoreInProgress = false;
    // NAK import: the archive holds the preferences in the older format (logReport.bak).
    public boolean legacyFormat = false;

    /**
     * Wired to the import row. The callImport extra also runs it directly with a null view.
     */
    public final SettingsActionClickListener clickListenerTwo = new SettingsActionClickListener(this, 3);

    /**
     * Wired to the export row. The callExport extra also runs it directly with a null view.
     */
    public final SettingsActionClickListener clickListenerThree = new SettingsActionClickListener(this, 4);

    /**
     * Sets up the whole screen in a fixed order: the theme and layout; fields loaded from
     * preferences; the pager with seven tabs; the rows bound by this method and the setup methods;
     * rows hidden for lite devices and by license checks; receiver registration; intent extras
     * that switch tabs or post actions; the single-category or DESTINATION filtering; and last the
     * ACTION posts.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        super.onCreate(savedInstanceState);
        // Back presses go to BackPressHandler code 11 for as long as this activity lives.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 11));

        // The three result flags start false for each new instance.
        autoBackupEnabled = false;
        backupRestored = false;
        importPending = false;

        // The keyboard does not open by itself when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Runs before setContentView, so it takes effect before the layout is inflated.
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));

        // The toolbar colour is used for the window colour and the toolbar background below.
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        // Loaded before setupMainSettings, which reads cardStyle to hide rows.
        cardStyle = prefs.getCardStyle();
        widgetTheme = prefs.getWidgetTheme();
        widgetThemeCustomTextColor = prefs.getWidgetThemeCustomTextColor();
        widgetThemeCustomBackgroundColor = prefs.getWidgetThemeCustomBackgroundColor();
        // The same "settings" file that holds the language key.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE);
        UiUtils.cachedThemeMode = sharedPreferences.getInt("theme", 0);
        // Worked mapping: theme 2 gives 1, theme 0 gives 2, theme 1 or any other gives 0.
        notificationPaddingStart = UiUtils.cachedThemeMode == 2 ? 1 : UiUtils.cachedThemeMode == 0 ? 2 : 0;
        notificationPaddingTop = prefs.getNotificationPaddingTop();
        // BatteryInfo.init is called before each of the three colour reads.
        BatteryInfo.init();
        backgroundColor = BatteryInfo.getBackgroundColor(getApplicationContext());
        BatteryInfo.init();
        // A stored 0 divider colour falls back to light grey.
        if ((dividerColor = BatteryInfo.getDividerColor(getApplicationContext())) == 0) {
            dividerColor = Color.LTGRAY;
        }
        BatteryInfo.init();
        accentColor = BatteryInfo.getAccentColor(getApplicationContext());
        firstSetting = prefs.getFirstSetting();
        heartGoal = prefs.getHeartGoal();
        caloriesGoal = prefs.getCaloriesGoal();

        // The window colour is set from the toolbar colour, with false as the third argument.
        CommonHelper.setWindowColor(getWindow(), toolbarColor, false);

        toolbar.setBackgroundColor(toolbarColor);
        // Each Tab pairs a title with its page's scroll view id. The order 0 to 6 matches the page
        // numbers used by SettingsCatalog groups and by the two page-to-scroll-view switches.
        Tab[] settingsTabs = {
                new Tab(getString(R.string.app_preference_tab_basics), R.id.scrollViewBasics),
                new Tab(getString(R.string.settings_ui), R.id.scrollViewUI),
                new Tab(getString(R.string.main_tab_home), R.id.scrollViewHome),
                new Tab(getString(R.string.main_tab_app_notifications), R.id.scrollViewNotifications),
                new Tab(getString(R.string.main_tab_workouts), R.id.scrollViewWorkouts),
                new Tab(getString(R.string.settings_notification), R.id.scrollViewNotifyBar),
                new Tab(getString(R.string.app_preference_tab_advanced), R.id.scrollViewAdvanced)
        };
        // The selector fields are aliases for these tabs, used later with setCurrentTab.
        tabBasics = settingsTabs[0];
        backgroundSelector = settingsTabs[1];
        stepsModeSelector = settingsTabs[2];
        ledColorSelector = settingsTabs[3];
        ledPatternSelector = settingsTabs[4];
        heartModeSelector = settingsTabs[5];
        tabAdvanced = settingsTabs[6];

        CustomViewPager mViewPager = findViewById(R.id.container);
        // The offscreen limit equals the tab count, 7, so every page is kept.
        mViewPager.setOffscreenPageLimit(settingsTabs.length);
        mViewPager.setTabs(settingsTabs);
        // false is passed as the adapter's second argument.
        SettingsPagerAdapter mSectionsPagerAdapter = new SettingsPagerAdapter(settingsTabs, false);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(mViewPager);
        // Runs TabLayoutTask code 1 one second after creation.
        tabs.postDelayed(new TabLayoutTask(tabs, 1), 1000L);

        // Colour-related rows are hidden on devices without colour support.
        if (!prefs.isColorSupported())
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeColor));

        // Both the separator and the button-mode row are hidden when button mode is unsupported.
        if (!prefs.isButtonModeSupported()) {
            findViewById(R.id.separatorButtonMode).setVisibility(View.GONE);
            findViewById(R.id.relativeButtonMode).setVisibility(View.GONE);
        }

        UserPreferences sharedPrefs = UserPreferences.getInstance(getApplicationContext());
        // An empty stored address is replaced by a fixed placeholder for display only. Nothing
        // writes the placeholder back.
        String macAdress = sharedPrefs.getMacAddress();
        if (macAdress.equals("")) {
            macAdress = "88:0F:10";
        }

        View rlInternetQuality = findViewById(R.id.relativePowerMode);
        SettingsValueGetter onValueListener = new SettingsValueGetter(this, 11);

        // A static list built once per process and shared by later instances, with option values
        // 1, 3 and 10. updatePowerModeWarning has texts for 1 and 10.
        if (PowerModeOption.options == null) {
            PowerModeOption.options = new ArrayList<>();
            PowerModeOption.options.add(new PowerModeOption(1));
            PowerModeOption.options.add(new PowerModeOption(3));
            PowerModeOption.options.add(new PowerModeOption(10));
        }

        // The row shows the current option and reports changes to SettingsResultHandler code 4.
        dialogUtils.bindOptionList(SettingsActivity.this, rlInternetQuality,
                onValueListener,
                PowerModeOption.options,
                findViewById(R.id.textViewPowerModeTitleValue),
                new SettingsResultHandler(SettingsActivity.this, 4));

        // Shows the hint for the stored power mode right after the row is bound.
        updatePowerModeWarning();

        DialogUtils.bindCheckBox(findViewById(R.id.checkBoxAllowKillNotify), sharedPrefs.isAllowKillNotify(), null);

        // Tapping the address goes to SettingsClickListener4 code 5.
        TextView mac = findViewById(R.id.textViewMACValue);
        mac.setText(macAdress);
        mac.setOnClickListener(new SettingsClickListener4(this, 5));

        findViewById(R.id.buttonDeviceReboot).setOnClickListener(new SettingsClickListener4(this, 6));

        // Text input for the auth key. SettingsTextSupplier provides the current text and
        // SettingsInputHandler code 0 takes the entered one; the trailing arguments are false and
        // 32.
        dialogUtils.bindTextInput(findViewById(R.id.relativeAuthKey), this,
                getString(R.string.auth_key),
                new SettingsTextSupplier(this, 17),
                new SettingsInputHandler(this, 0),
                findViewById(R.id.textViewAuthKeyValue),
                getString(R.string.auth_key_get),
                new SettingsAction(this, 9),
                false, 32);


        findViewById(R.id.buttonAuthKeyGet).setOnClickListener(new SettingsClickListener4(this, 7));
        findViewById(R.id.buttonAuthKeyRemove).setOnClickListener(new SettingsClickListener4(this, 8));

        // Fills the key text, or a "(missing)" placeholder when the key is empty.
        showAuthKey();

        // The auth key row is enabled only where the device supports an auth key.
        DialogUtils.setViewEnabled(findViewById(R.id.relativeAuthKey), sharedPrefs.isAuthKeySupported());

        // The morning auto-sync switch reports changes to SettingsToggleListener code 15.
        DialogUtils.bindSwitch(findViewById(R.id.relativeAutoSyncDataMiBandMorning),
                findViewById(R.id.switchAutoSyncDataMiBandMorning),
                sharedPrefs.isAutoSyncMorning(),
                new SettingsToggleListener(this, 15),
                null);

        // The initial container visibility follows the switch. Later toggles are left to its
        // listener.
        boolean checked = ((CompoundButton) findViewById(R.id.switchAutoSyncDataMiBandMorning)).isChecked();
        findViewById(R.id.containerAutoSyncDataMiBandMorning).setVisibility(
                (checked ? View.VISIBLE : View.GONE)
        );

        // The hour field must be loaded before its picker is bound.
        hourStart = sharedPrefs.getAutoSyncMorningHourStart();

        View textViewAutoSyncDataMiBandHourStart = findViewById(R.id.textViewAutoSyncDataMiBandHourStart);
        getString(R.string.hour);
        onValueListener = new SettingsValueGetter(this, 12);
        // Hour picker with getter code 12 and SettingsChangeListener code 7. Its result shows in
        // the same TextView it is bound to.
        dialogUtils.bindHourPicker(textViewAutoSyncDataMiBandHourStart, this, onValueListener, new SettingsChangeListener(this, 7),
                findViewById(R.id.textViewAutoSyncDataMiBandHourStart));

        // Loaded before the steps picker is bound.
        notificationIconMode = sharedPrefs.getAutoSyncMorningStepsInitial();

        onValueListener = new SettingsValueGetter(this, 13);
        dialogUtils.bindNumberPicker(findViewById(R.id.textViewAutoSyncDataMiBandStepsInitial), this,
                getString(R.string.steps),
                onValueListener, new SettingsChangeListener(this, 8),
                findViewById(R.id.textViewAutoSyncDataMiBandStepsInitial), getString(R.string.steps));

        // The daytime auto-sync switch and its container follow the same pattern as the morning
        // pair above.
        DialogUtils.bindSwitch(findViewById(R.id.relativeAutoSyncDataMiBandDay),
                findViewById(R.id.switchAutoSyncDataMiBandDay),
                sharedPrefs.isAutoSyncDay(),
                new SettingsToggleListener(this, 16),
                null);

        checked = ((CompoundButton) findViewById(R.id.switchAutoSyncDataMiBandDay)).isChecked();
        findViewById(R.id.containerAutoSyncDataMiBandDay).setVisibility(
                (checked ? View.VISIBLE : View.GONE)
        );

        dayHourStart = sharedPrefs.getAutoSyncDayHourStart();

        View textViewAutoSyncDataMiBandDayHourStart = findViewById(R.id.textViewAutoSyncDataMiBandDayHourStart);
        getString(R.string.hour);
        onValueListener = new SettingsValueGetter(this, 14);
        dialogUtils.bindHourPicker(textViewAutoSyncDataMiBandDayHourStart, this, onValueListener, new SettingsChangeListener(this, 9),
                findViewById(R.id.textViewAutoSyncDataMiBandDayHourStart));

        // Interval in minutes, judging by the label the picker shows.
        dayInterval = sharedPrefs.getAutoSyncDayInterval();

        onValueListener = new SettingsValueGetter(this, 15);
        dialogUtils.bindNumberPicker(findViewById(R.id.textViewAutoSyncDataMiBandDayInterval), this,
                getString(R.string.minutes),
                onValueListener, new SettingsChangeListener(this, 10),
                findViewById(R.id.textViewAutoSyncDataMiBandDayInterval), getString(R.string.minutes));

        // Bound before updateForegroundServiceUi, which reads this switch.
        DialogUtils.bindSwitch(findViewById(R.id.relativeForegroundService),
                findViewById(R.id.switchForegroundService),
                sharedPrefs.isForegroundService(),
                new SettingsToggleListener(this, 17),
                null);
        // Sets the warning, notices and highlight from the switch state just bound.
        updateForegroundServiceUi();

        // Options 0 to 3. Option 0's label depends on whether the device is a lite device.
        final ArrayList<ListOption> notificationIconModes = new ArrayList<>();
        // Lite devices label option 0 as steps; the others label it as battery level.
        if (sharedPrefs.isLiteDevice()) {
            notificationIconModes.add(new ListOption(0, getString(R.string.steps), ""));
        }
        else {
            notificationIconModes.add(new ListOption(0, getString(R.string.battery_level), ""));
        }

        notificationIconModes.add(new ListOption(1, getString(R.string.settings_service_hide_icon_title), getString(R.string.app_filter_ignore_chat_groups_warning)));
        notificationIconModes.add(new ListOption(2, getString(R.string.caller_name_field_default), ""));
        notificationIconModes.add(new ListOption(3, getString(R.string.settings_notification_icon_style_stylized), ""));
        // Loaded before the option list is bound. saveSettings writes it with setBackupInterval.
        backupInterval = sharedPrefs.getNotificationIconStyle();

        onValueListener = new SettingsValueGetter(this, 16);
        // Changes go to SettingsResultHandler code 5.
        dialogUtils.bindOptionList(this, findViewById(R.id.relativeNotificationIconStyle),
                onValueListener,
                notificationIconModes,
                findViewById(R.id.textViewNotificationIconStyleValue),
                new SettingsResultHandler(this, 5)
        );

        // The notify settings and tutorial buttons use SettingsClickListener4 codes 9 and 10.
        findViewById(R.id.buttonNotificationNotifySettings).setOnClickListener(new SettingsClickListener4(this, 9));
        findViewById(R.id.buttonNotificationNotifyTutorial).setOnClickListener(new SettingsClickListener4(this, 10));

        // Below API 26 (O) there are no notification channels, so this row is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeNotifyAndroidBar));
        }

        // This bindSwitchRow overload takes no listener. The value is read back only in
        // saveSettings.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeCustomValues),
                findViewById(R.id.switchCustomValues),
                sharedPrefs.isCustomValues());

        // The custom values row is hidden when button mode is supported.
        if (sharedPrefs.isButtonModeSupported()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeCustomValues));
        }

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableUIEffects),
                findViewById(R.id.switchDisableUIEffects),
                sharedPrefs.isDisableUIEffects());

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableWorkoutSecureToggle),
                findViewById(R.id.switchDisableWorkoutSecureToggle),
                sharedPrefs.isDisableWorkoutSecureToggle());

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableScreenRotation),
                findViewById(R.id.switchDisableScreenRotation),
                sharedPrefs.isDisableScreenRotation());

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableSaveConfirmation),
                findViewById(R.id.switchDisableSaveConfirmation),
                sharedPrefs.isDisableSaveConfirmation());

        // Tapping the colour row goes to SettingsClickListener4 code 11.
        findViewById(R.id.relativeColor).setOnClickListener(new SettingsClickListener4(this, 11));
        updateColorLedPreview();

        findViewById(R.id.buttonDeviceInfo).setOnClickListener(new SettingsClickListener4(this, 12));

        // The same listener objects are run directly by the callExport and callImport extras.
        findViewById(R.id.relativeExportBackup).setOnClickListener(clickListenerThree);
        findViewById(R.id.relativeImportBackup).setOnClickListener(clickListenerTwo);
        findViewById(R.id.buttonButtonResetAppDataAll).setOnClickListener(new SettingsClickListener4(this, 13));
        findViewById(R.id.buttonButtonResetAppSettings).setOnClickListener(new SettingsClickListener4(this, 14));
        findViewById(R.id.buttonButtonResetAppFitness).setOnClickListener(new SettingsClickListener4(this, 15));
        findViewById(R.id.buttonButtonDeleteBackupsAll).setOnClickListener(new SettingsClickListener4(this, 16));
        findViewById(R.id.buttonDeleteAppLogs).setOnClickListener(new SettingsClickListener4(this, 17));
        findViewById(R.id.buttonButtonUpgradeDB).setOnClickListener(new SettingsClickListener4(this, 18));
        findViewById(R.id.buttonResetAccounts).setOnClickListener(new SettingsClickListener4(this, 19));

        dialogUtils.bindTextInput(findViewById(R.id.buttonStravaManualLogin), this,
                getString(R.string.strava_manual_login_hint),
                new ConstantSupplier(1),
                new SettingsInputHandler(this, 1),
                null,
                getString(R.string.open_tutorial),
                new SettingsAction(this, 11),
                false, 0);

        // Index 3 is always the custom title. If the theme array cannot be read, slots 0 to 2 stay
        // null.
        String[] widgetThemes = new String[4];

        // Missing entries stay empty when the theme array cannot be read
        try {
            String[] themeNames = getResources().getStringArray(R.array.widget_themes_array);
            widgetThemes[0] = themeNames[0];
            widgetThemes[1] = themeNames[1];
            widgetThemes[2] = themeNames[2];
        }
        catch (Exception ex) {
        }
        // The custom entry sits at index 3, which is the widgetTheme value
        // updateWidgetThemeCustomViews tests.
        widgetThemes[3] = getString(R.string.app_custom_title);
        DialogUtils.bindChoice(SettingsActivity.this, findViewById(R.id.relativeWidgetTheme),
                new SettingsValueGetter(this, 17), widgetThemes,
                0, findViewById(R.id.textViewWidgetThemeValue),
                new SettingsChangeListener(this, 11));

        DialogUtils.setClickListener(findViewById(R.id.containerWidgetThemeCustomBackground),
                new SettingsAction(this, 13));

        DialogUtils.setClickListener(findViewById(R.id.containerWidgetThemeCustomText),
                new SettingsAction(this, 14));

        // Sets the custom container and swatches from the loaded fields.
        updateWidgetThemeCustomViews();

        // Read here and kept in the field, which the spinner listener and saveSettings use.
        language = getSharedPreferences("settings", MODE_PRIVATE).getString("language", "");

        // The adapter's items list holds the language codes that indexOf searches.
        LanguageList adapter = new LanguageList(this, getResources().getStringArray(R.array.languages));

        Spinner spinner = (Spinner) findViewById(R.id.spinnerLanguage);
        spinner.setAdapter(adapter);
        // false means no animation. A code that is not in the list gives -1.
        spinner.setSelection(adapter.items.indexOf(language), false);

        // Attached through the posted helper, after the initial selection, like the workout-type
        // spinners.
        UiUtils.setSpinnerListenerPosted(spinner, new SpinnerSelectionListener(5, this, adapter));

        // Each unit spinner is set by its stored index. Any failure, such as an index past the
        // end, is ignored and leaves the rest unset.
        try {
            ((Spinner) findViewById(R.id.spinnerUnitDistance)).setSelection(sharedPrefs.getUnitDistance());
            ((Spinner) findViewById(R.id.spinnerUnitWeight)).setSelection(sharedPrefs.getUnitWeight());
            ((Spinner) findViewById(R.id.spinnerUnitCalories)).setSelection(sharedPrefs.getUnitCalories());
        } catch (Exception ex) {
        }

        findViewById(R.id.buttonLanguageContributors).setOnClickListener(new SettingsClickListener4(this, 20));

        // Seeded with the inverse of the "disabled" flag, then hidden below. saveSettings still
        // reads it.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeSyncMiFit),
                findViewById(R.id.switchSyncMiFit),
                !sharedPrefs.isSyncMiFitDisabled());

        // Always hidden.
        findViewById(R.id.relativeSyncMiFit).setVisibility(View.GONE);
        // Sets the compat flag in memory on every creation. It is persisted when saveSettings
        // saves.
        sharedPrefs.setMiFitCompat(true);

        // Binds the workouts page after the earlier rows.
        setupSyncSettings();

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeButtonMode),
                findViewById(R.id.switchButtonMode),
                sharedPrefs.isButtonMode());

        // Inverted: the switch is on when auto backup is not disabled.
        DialogUtils.bindSwitch(findViewById(R.id.relativeAutoBackup),
                findViewById(R.id.switchAutoBackup),
                !sharedPrefs.isAutoBackupDisabled(),
                new SettingsToggleListener(this, 18),
                null);


        findViewById(R.id.buttonChooseHomeDir).setOnClickListener(new SettingsClickListener4(this, 21));

        DialogUtils.bindSwitch(findViewById(R.id.relativeBackupGDrive),
                findViewById(R.id.switchBackupGDrive),
                sharedPrefs.isBackupGDrive(),
                new SettingsToggleListener(this, 19),
                null);

        // Seeded here with no listener. saveSettings reads it back.
        final CompoundButton checkBoxBackupGDriveOnlyWifi = (CompoundButton) findViewById(R.id.checkBoxBackupGDriveOnlyWifi);
        checkBoxBackupGDriveOnlyWifi.setChecked(sharedPrefs.isBackupGDriveOnlyWifi());

        // Both backup rows are refreshed after their switches are seeded, because the two refresh
        // methods read the switches.
        refreshAutoBackupStatus();
        refreshGDriveBackupStatus();

        final Button buttonDeleteBackupAuto = (Button) findViewById(R.id.buttonDeleteBackupAuto);
        buttonDeleteBackupAuto.setOnClickListener(new SettingsClickListener4(this, 22));

        // Shown only when button mode is supported and the reboot button is not hidden.
        if (sharedPrefs.isButtonModeSupported() && !sharedPrefs.isDeviceRebootHidden()) {
            findViewById(R.id.buttonDeviceReboot).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buttonDeviceReboot).setVisibility(View.GONE);
        }

        // Runs before the intent may set cardStyle to 2, so that value does not change the rows
        // hidden here. It only reaches saveSettings.
        setupMainSettings();


        UserPreferences homePrefs = UserPreferences.getInstance(getApplicationContext());

        // Index 0 is the first sleep_parser_level entry, or "Default" if that array cannot be
        // read. Indexes 1 to 3 are numbered labels.
        String[] homeThemes = new String[4];
        try {
            homeThemes[0] = getResources().getStringArray(R.array.sleep_parser_level)[0];
        } catch (Exception e) {
            homeThemes[0] = "Default";
        }
        homeThemes[1] = getString(R.string.settings_home_theme) + " 1";
        homeThemes[2] = getString(R.string.settings_home_theme) + " 2";
        homeThemes[3] = getString(R.string.settings_home_theme) + " 3";

        DialogUtils.bindChoice(SettingsActivity.this, findViewById(R.id.relativeHomeTheme),
                new SettingsValueGetter(this, 21), homeThemes,
                0, findViewById(R.id.textViewHomeThemeValue),
                new SettingsChangeListener(this, 15));

        findViewById(R.id.relativeHomeReorder).setOnClickListener(new SettingsClickListener4(this, 26));


        // The same three labels as the notification heart-mode row.
        String[] heartModes = {
                getString(R.string.notification_heart_mode_measure),
                getString(R.string.notification_heart_mode_toggle_monitor),
                getString(R.string.notification_heart_mode_toggle_continuous_monitor)
        };

        DialogUtils.bindChoice(SettingsActivity.this, findViewById(R.id.relativeHomeHeartMode),
                new SettingsValueGetter(this, 22), heartModes,
                0, findViewById(R.id.textViewHomeHeartModeValue),
                new SettingsChangeListener(this, 16));

        // Binding with no listener. The value is read only in saveSettings.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeEnableHomeStepsReset),
                findViewById(R.id.switchEnableHomeStepsReset),
                homePrefs.isEnableHomeStepsReset());

        // Inverted: the switch is on when the motivational text is off, and saveSettings inverts
        // it back.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeDisableHomeMotivational),
                findViewById(R.id.switchDisableHomeMotivational),
                !homePrefs.isHomeMotivational());

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeHomeLastWeekAvg),
                findViewById(R.id.switchHomeLastWeekAvg),
                homePrefs.isHomeLastWeekAvg());

        // Inverted: the switch is on when the active-only calories setting is off.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeHomeCaloriesTotal),
                findViewById(R.id.switchHomeCaloriesTotal),
                !homePrefs.isHomeCaloriesActive());



        // setupNotificationSettings runs after setupNotificationsSection. The heart-support check
        // in setupNotificationSettings then hides the home heart row bound just above.
        setupNotificationsSection();
        setupNotificationSettings();
        showBandInfo();
        initSettingsViews();

        // Lite devices hide a long list of rows on several pages, in pairs through
        // DialogUtils.setVisibility.
        if (prefs.isLiteDevice()) {
            DialogUtils.setVisibility(this, R.id.relativeColor, View.GONE, R.id.relativeMiFitInstalledForce, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeAutoSyncDataMiBandDay, View.GONE,
                    R.id.containerAutoSyncDataMiBandDay, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeAutoSyncDataMiBandMorning, View.GONE,
                    R.id.containerAutoSyncDataMiBandMorning, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeMAC, View.GONE, R.id.relativeAuthKey, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeSimpleUIMode, View.GONE, R.id.relativeNotifyLite, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeDisableUIBottomBar, View.GONE, R.id.relativeDisableTabTools,
                    View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeDisableTabWatchfaces, View.GONE,
                    R.id.relativeDisableTabButton, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeDisableTabAlarms, View.GONE,
                    R.id.relativeDisableTabReminders, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeDisableTabCall, View.GONE, R.id.relativeDisableTabAssistant,
                    View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeDisableTabMaps, View.GONE, R.id.relativeDisableTabApp, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeDisableTabActivityScore, View.GONE,
                    R.id.relativeStandardNotification, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeNotificationSmallMode, View.GONE,
                    R.id.relativeNotificationTheme, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeNotificationBackground, View.GONE,
                    R.id.relativeNotificationPaddingTop, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeNotificationPaddingStart, View.GONE,
                    R.id.relativeNotificationRTL, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeNotificationHideBattery, View.GONE, R.id.relativeTilesHint,
                    View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeNotificationHideMode, View.GONE,
                    R.id.relativeNotificationHideHeart, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeNotificationHeartMode, View.GONE,
                    R.id.relativeNotificationHideButton, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeNotificationHideWeather, View.GONE,
                    R.id.relativeNotificationHideSteps, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeNotificationHideBTReconnect, View.GONE,
                    R.id.relativeUnmanageConnection, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeAutoEnableBluetoothAll, View.GONE,
                    R.id.relativeCallerNameField, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeCustomValues, View.GONE, R.id.relativeButtonMode, View.GONE);
            DialogUtils.setVisibility(this, R.id.relativeSyncMiBandData, View.GONE, R.id.relativeSyncMiBandLog, View.GONE);
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSyncMiFit));
        }

        // Hide the tagged views when the matching status check reports its code
        if (new LicenseChecker().check(this) == LicenseChecker.codeFor(89)) {
            // Hides every view tagged "proBand" under settingsRoot.
            for (View view : (ArrayList<View>) CommonHelper.findViewsWithTag((ViewGroup) findViewById(R.id.settingsRoot), "proBand")) {
                view.setVisibility(View.GONE);
            }
            // The "addon23Band" views are checked only inside the first branch, through a second
            // check call.
            if (new LicenseChecker().check(this) == LicenseChecker.codeFor(51)) {
                UiUtils.setViewsVisibility(View.GONE, CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.settingsRoot), "addon23Band"));
            }
        }

        // Views tagged "extBand" are hidden when the license state equals codeFor(83).
        if (new LicenseChecker().getLicenseState(this, false) == LicenseChecker.codeFor(83)) {
            UiUtils.setViewsVisibility(View.GONE, CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.settingsRoot), "extBand"));
        }

        // Actions this screen listens to. The receiver is registered after all rows are bound.
        IntentFilter filter = new IntentFilter();
        filter.addAction("43024f21-c119-417b-a920-a914b27a19a4");
        filter.addAction("aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
        filter.addAction("f6ed2b25-f450-482a-9ee5-ad3e124ed26e\n");
        filter.addAction("bdaab7e0-0b2b-401c-a798-606f93e5ebf6");
        filter.addAction("3d836646-14ce-4ce9-8e09-686f29b997f7");
        DialogUtils.addActions(filter, "b66965d0-1f8a-4447-93b4-2678b1b49a6d", "99234cec-9c3b-40cf-8a0d-cfcead985043",
                "f4f955f2-5ab9-467a-b22a-6c78ffac493d", "712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        filter.addAction("63e33b67-72bd-4044-942a-1c97e5dd9baf");
        filter.addAction("ef0e1b95-9768-4d69-a776-bb3fbcf66387");
        filter.addAction("6afc4a44-ae32-46d6-84ed-8e9a0fc29e91");

        String receiverPermission = AppConstants.broadcastPermission.get();
        // Exported, but limited to senders holding the app's broadcast permission. onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, actionReceiver, filter, receiverPermission, null, ContextCompat.RECEIVER_EXPORTED);

        // A data Uri on the launching intent is imported as a workout file.
        if (getIntent() != null) {
            Uri uri = getIntent().getData();

            if (uri != null) {
                try {
                    // A failure while starting the import shows a long toast and is logged.
                    importTcxGpx(uri);
                } catch (Exception ex) {
                    Toast.makeText(this, getString(R.string.settings_import_error_title), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }

            // The extra is compared with a set of fixed values. Each value picks a tab, highlights
            // rows or posts an action, and only the first match in the chain runs.
            if ("57ed8293-bfdf-4ccf-bb3f-c8b21593ea3c".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                // This value also sets cardStyle to 2 and autoBackupEnabled, so the saved result
                // asks the caller to refresh its theme.
                cardStyle = 2;
                autoBackupEnabled = true;
                // Posted, so the pager is laid out before PagerTask code 4 runs.
                mViewPager.post(new PagerTask(this, mViewPager, 4));
            }
            else if ("3f42508b-ff13-498d-8627-1cc99bc49bd7".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                // heartModeSelector is tab 5, the notification bar page.
                mViewPager.setCurrentTab(heartModeSelector);

                UiUtils.highlightViewById(this, R.id.relativeNotifyAndroidBar);
            }
            else if ("ef8f18a9-0c5f-4ed2-9f31-e11b629a6a03".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                // ledPatternSelector is tab 4, the workouts page.
                mViewPager.setCurrentTab(ledPatternSelector);
            }
            else if ("e9b8728b-43e0-4af6-90a9-9d8e49a60fbd".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
            }
            else if ("ba5d77f7-4d8f-43d0-853e-0a81c8797270".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                // SettingsAction code 10 runs after the pager is laid out.
                mViewPager.post(new SettingsAction(this, 10));
            }
            else if ("9bdd8f38-f03b-4ce9-b42e-47b37a17c5f2".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.post(new SettingsAction(this, 12));
            }
            else if ("01807cdb-f9ed-4498-8dd9-00b1ea0cc7bc".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
                // ledColorSelector is tab 3, the app notifications page.
                UiUtils.highlightViewById(this, R.id.relativeRTLText);
            }
            else if ("3beb3479-4cdf-43c8-9ad0-58150e31e11d".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
                UiUtils.highlightViewById(this, R.id.relativeTransliterationText);
                UiUtils.highlightViewById(this, R.id.relativeCleanUpText);
            }
            else if ("098b0678-b579-4cf8-9496-8f7ec9e0a1d9".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
                // Highlights every quiet-hours and filter row on that page in one call.
                UiUtils.highlightViewsById(this, R.id.relativeAlwaysAllowedNames,
                        R.id.relativeSleepingTime, R.id.relativeSleepingTimeContainer,
                        R.id.relativeAdditionalSilentTime, R.id.relativeAdditionalSilentTimeContainer,
                        R.id.relativeSleepingTimeWeekend, R.id.relativeSleepingTimeWeekendContainer,
                        R.id.relativeAdditionalSilentTimeWeekend, R.id.relativeAdditionalSilentTimeWeekendContainer,
                        R.id.relativeFilterNotificationImportance,
                        R.id.relativeZenMode, R.id.relativeIgnoreRingMode, R.id.relativeIgnoreVibrateMode, R.id.relativeIgnoreSilenceMode,
                        R.id.relativeIgnoreAllNotificationSmart, R.id.relativeIgnoreAllNotificationScreenOn);
            }
            else if ("1db49149-66c7-4594-9668-f81008ed0467".equals(getIntent().getStringExtra("4436627f-408a-43f1-a12b-983c5b501c01"))) {
                mViewPager.setCurrentTab(ledColorSelector);
                UiUtils.highlightViewById(this, R.id.relativeNotificationsHelp);
                // Opens the notifications tab and runs the self-check as if its button had been
                // tapped.
                findViewById(R.id.buttonNoNotificationsSelfCheck).performClick();
            }
        }

        FeatureRowHolder externalPluginSettingCallback;

        // Boolean extras below are read independently, so several can act in one launch.
        if (getIntent() != null && getIntent().getExtras() != null){
            final Bundle extras = getIntent().getExtras();

            // Starts the export immediately, with a null view.
            if (extras.getBoolean("callExport")) {
                clickListenerThree.onClick(null);
            }

            // restartRequired is set before the import starts, from the "welcome" extra.
            if (extras.getBoolean("callImport")) {
                restartRequired = extras.getBoolean("welcome");
                clickListenerTwo.onClick(null);
            }

            // Imports the automatic backup file when it exists; otherwise a long toast is shown.
            if (extras.getBoolean("callImportAutoBackup")) {
                LogFile autoBackup = StorageUtils.getFile(getApplicationContext(), "backupAuto.nak", true);
                if (autoBackup != null && autoBackup.exists()) {
                    // true is passed as the second argument, unlike the picked-file import.
                    importSettings(autoBackup.getUri(), true);
                }
                else {
                    Toast.makeText(this, getString(R.string.sleep_missing_v2_title), Toast.LENGTH_LONG).show();
                }
            }

            // Each of these posts a PagerTask with its own code, after the pager is laid out.
            if (extras.getBoolean("f3463bef-cf86-4132-8957-ab8deff68793")) {
                mViewPager.post(new PagerTask(this, mViewPager, 5));
            }

            if (extras.getBoolean("hideNotificationIcon")) {
                mViewPager.post(new PagerTask(this, mViewPager, 6));
            }

            if (extras.getBoolean("922e3954-ebce-46c4-a5c6-8e5fa2bace31")) {
                mViewPager.post(new SettingsAction(this, 15));
            }
            // Highlights the power row and sets mode 10 in memory. It is persisted only when the
            // settings are saved.
            if (extras.getBoolean("enableSecureMode")) {
                findViewById(R.id.relativePowerMode)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.heartBg));
                UserPreferences.getInstance(getApplicationContext()).setPowerMode(
                        10);
                // Runs after the row is laid out.
                findViewById(R.id.relativePowerMode).post(new SettingsAction(this, 16));
            }

            // Sets the foreground service both in preferences and on the switch.
            // foregroundModeStarted makes saveSettings start BaseService.
            if (extras.getBoolean("enableForegroundMode")) {
                findViewById(R.id.relativeForegroundService)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.heartBg));
                // setChecked after binding calls the switch's listener when the state changes.
                UserPreferences.getInstance(getApplicationContext()).setForegroundService(true);
                ((CompoundButton) findViewById(R.id.switchForegroundService)).setChecked(true);
                // PagerTask code 0 runs after a 400 ms delay.
                findViewById(R.id.relativeForegroundService).postDelayed(new PagerTask(this, mViewPager, 0), 400L);
                foregroundModeStarted = true;
            }

            // Shows and checks the autostart switch even if initSettingsViews hid its row.
            if (extras.getBoolean("miFitAutostart")) {
                findViewById(R.id.relativeMiFitAutostart)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.heartBg));
                findViewById(R.id.relativeMiFitAutostart).setVisibility(View.VISIBLE);
                CompoundButton switchMiFitAutostart = (CompoundButton) findViewById(R.id.switchMiFitAutostart);
                // The switch may be missing. The posted task runs only when it exists.
                if (switchMiFitAutostart != null) {
                    switchMiFitAutostart.setChecked(true);
                    switchMiFitAutostart.post(new PagerTask(this, mViewPager, 1));
                }
            }

            // The force row is shown and highlighted, and PagerTask code 2 is posted.
            if (extras.getBoolean("miFitInstalledForce")) {
                findViewById(R.id.relativeMiFitInstalledForce)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.heartBg));
                findViewById(R.id.relativeMiFitInstalledForce).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeMiFitInstalledForce).post(new PagerTask(this, mViewPager, 2));
            }

            if (extras.getBoolean("b2e16360-3ccf-4eda-993b-5f2aa5992d6d")) {
                mViewPager.post(new PagerTask(this, mViewPager, 3));
            }

            // An optional Parcelable extra. When present, it is applied to this activity and the
            // pager.
            externalPluginSettingCallback = extras.getParcelable("99fdc503-93dd-480e-9b3a-cde48108e6bc");
            if (externalPluginSettingCallback != null) {
                externalPluginSettingCallback.apply(this, mViewPager);
            }
        }

        // An import request from the welcome flow marks restartRequired, which suppresses the
        // setup prompt below.
        if ("import_backup".equals(getIntent().getStringExtra("com.mc.miband1.settings.ACTION"))) {
            if (getIntent().getBooleanExtra("welcome", false)) {
                restartRequired = true;
            }
        }

        // The setup prompt shows only when no restart is pending and SetupState says setup is
        // needed.
        if (!restartRequired && SetupState.isRequired(getApplicationContext(), false)) {
            WearableHelper.showSetup(this, false);
        }

        // The category named by the DESTINATION extra is used only when showSingleCategory
        // returns false.
        if (!showSingleCategory(mViewPager, tabs)) {
            // Otherwise open the category named by the DESTINATION extra
            String destination = getIntent() == null ? null :
                    getIntent().getStringExtra("com.mc.miband1.settings.DESTINATION");
            // Linear search for the first group whose key equals the extra. No match leaves
            // category null, and nothing happens.
            SettingsGroup category = null;
            if (destination != null) {
                for (SettingsGroup cat : SettingsCatalog.settingGroups) {
                    if (cat.key.equals(destination)) {
                        category = cat;
                        break;
                    }
                }
            } else {
                List entries = SettingsCatalog.settingGroups;
            }

            // Applies only when a matching group was found.
            if (destination != null && category != null) {
                // The group's page index picks both the pager item and the scroll view.
                int tabIndex = category.page;
                categoryMode = true;

                // The tabs are hidden and paging is locked, so only this page is reachable.
                tabs.setVisibility(View.GONE);
                mViewPager.setPagingEnabled(false);
                mViewPager.setCurrentItem(tabIndex, false);

                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(category.titleRes);
                }

                // Pick the tab scrollview based on the tab index
                int tabScrollId;
                // The same page-to-scroll-view mapping as in showSingleCategory. An unknown index
                // gives -1, and the lookup finds nothing.
                switch (tabIndex) {
                    case 0: tabScrollId = R.id.scrollViewBasics;       break;
                    case 1: tabScrollId = R.id.scrollViewUI;            break;
                    case 2: tabScrollId = R.id.scrollViewHome;          break;
                    case 3: tabScrollId = R.id.scrollViewNotifications; break;
                    case 4: tabScrollId = R.id.scrollViewWorkouts;      break;
                    case 5: tabScrollId = R.id.scrollViewNotifyBar;     break;
                    case 6: tabScrollId = R.id.scrollViewAdvanced;      break;
                    default: tabScrollId = -1;                           break;
                }

                // Hide every block in the target tab that holds none of this category's views
                View tabContent = findViewById(tabScrollId);
                // Works only when the page is a ScrollView whose single child is a ViewGroup.
                if (tabContent instanceof ScrollView) {
                    View inner = ((ScrollView) tabContent).getChildAt(0);
                    if (inner instanceof ViewGroup) {
                        HashSet<Integer> groupIds = new HashSet<>();
                        for (int gid : category.viewIds) {
                            groupIds.add(gid);
                        }
                        ViewGroup container = (ViewGroup) inner;
                        // Counts the blocks that hold one of the group's ids and are visible,
                        // after earlier setup may have hidden some.
                        int visibleCount = 0;
                        for (int i = 0; i < container.getChildCount(); i++) {
                            View block = container.getChildAt(i);
                            // Each top-level block is tested as a whole, including its
                            // descendants.
                            boolean contains = hasViewWithId(block, groupIds);
                            if (contains) {
                                if (block.getVisibility() == View.VISIBLE) {
                                    visibleCount++;
                                }
                            } else {
                                // Blocks without a group id are hidden. The matching blocks keep
                                // whatever visibility they already had.
                                block.setVisibility(View.GONE);
                            }
                        }
                        // When every matching block was already hidden, an "unavailable" message
                        // is appended so the page is not blank.
                        if (visibleCount == 0) {
                            TextView message = new TextView(this);
                            message.setText(R.string.settings_group_unavailable);
                            message.setGravity(android.view.Gravity.CENTER);
                            int pad = dpToPx(24);
                            message.setPadding(pad, pad, pad, pad);
                            // Full width, wrap-content height.
                            container.addView(message, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }

                // SettingsAction code 6 runs after the pager is laid out.
                mViewPager.post(new SettingsAction(this, 6));
            }
        }

        // The ACTION extra posts one action per value, after all other setup.
        if ("import_tcx_file".equals(getIntent().getStringExtra("com.mc.miband1.settings.ACTION"))) {
            mViewPager.post(new SettingsAction(this, 2));
        }

        // import_backup is checked again here. restartRequired was already set from it above.
        if ("import_backup".equals(getIntent().getStringExtra("com.mc.miband1.settings.ACTION"))) {
            mViewPager.post(new SettingsAction(this, 3));
        }

        // export_backup posts SettingsAction code 5.
        if ("export_backup".equals(getIntent().getStringExtra("com.mc.miband1.settings.ACTION"))) {
            mViewPager.post(new SettingsAction(this, 5));
        }
    }
    /**
     * Written back in saveSettings through setAutoSyncOption.
     */
    public int autoSyncOption;
    public String languageCode;
    public final SettingsActionClickListener primarySettingsCallback = new SettingsActionClickListener(this, 3);
    public final SettingsActionClickListener secondarySettingsCallback = new SettingsActionClickListener(this, 4);


    /**
     * Unregisters actionReceiver and dismisses any snackbar after the base class has run its
     * teardown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, e.g. when onCreate stopped before registering it, so the call is wrapped.
        try {
            unregisterReceiver(actionReceiver);
        }catch (Exception e){}
        // The reference is cleared after the dismiss.
        if (snackbar!=null){
            snackbar.dismiss();
            snackbar = null;
        }
    }



    /**
     * The home (up) item saves everything through saveSettings. In category mode it also calls
     * finish. The item is reported as handled.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the toolbar's up arrow.
        if (id == android.R.id.home) {
            UserPreferences.getInstance(getApplicationContext());
            saveSettings();
            // saveSettings finishes the activity on success. This call also finishes it in
            // category mode.
            if (categoryMode) {
                finish();
            }
            // true stops the framework from handling the up item further.
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Before pausing, captures the state of each registered view id into
     * ViewStateRegistry.savedStates, keyed by resource entry name.
     */
    @Override
    public final void onPause() {
        // Lookups go through the decor view, so any view in the window can be captured.
        View decorView = getWindow().getDecorView();
        // Saved view states are dropped whenever the configuration changes
        String configuration = getResources().getConfiguration().toString();
        // The registry is static. When the configuration text changes, such as after a rotation or
        // a locale change, the saved states are cleared and the new configuration is remembered.
        if (!configuration.equals(ViewStateRegistry.lastConfiguration)) {
            ViewStateRegistry.savedStates.clear();
            ViewStateRegistry.lastConfiguration = configuration;
        }
        // One context is built per state type, and each type has its own list of view ids.
        for (int stateType = 0; stateType < ViewStateRegistry.stateTypes.length; stateType++) {
            ViewStateContext stateContext = ViewStateRegistry.createContext(this, stateType);
            for (int viewId : ViewStateRegistry.getViewIds(stateType)) {
                // The entry name, not the numeric id, is used as the key.
                String resourceEntryName = getResources().getResourceEntryName(viewId);
                ViewState viewState = ViewStateRegistry.captureState(stateContext, decorView.findViewById(viewId), resourceEntryName);
                // A null capture is not stored and leaves any earlier entry in place.
                if (viewState != null) {
                    ViewStateRegistry.savedStates.put(resourceEntryName, viewState);
                }
            }
        }
        // The base class is paused after the capture.
        super.onPause();
    }


    /**
     * Writes the language to the "settings" file first, outside the try, so it is kept even if a
     * later step throws. Then every view and field is copied into UserPreferences, saved, and
     * followed by broadcasts, a result with code 10014 and finish. Any exception inside the try
     * ends the method, so the save, broadcasts, result and finish are all skipped and the activity
     * stays open.
     */
    public final void saveSettings(){
        // apply writes the file asynchronously.
        SharedPreferences mPrefs = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        ed.putString("language", language);
        ed.apply();

        UserPreferences instance = UserPreferences.getInstance(getApplicationContext());
        // Captured before setOfficialAppMode changes it. The broadcast further down depends on the
        // difference.
        int oldAppMode = instance.getOfficialAppMode();

        // All reads from here on assume every view exists and has the expected type.
        try {

            CompoundButton switchCustomValues = (CompoundButton) findViewById(R.id.switchCustomValues);
            CompoundButton switchForegroundService = (CompoundButton) findViewById(R.id.switchForegroundService);
            CompoundButton switchAutoRefreshWidget = (CompoundButton) findViewById(R.id.switchAutoRefreshWidget);
            CompoundButton switchDisableUIEffects = (CompoundButton) findViewById(R.id.switchDisableUIEffects);
            CompoundButton switchDisableWorkoutSecureToggle = (CompoundButton) findViewById(R.id.switchDisableWorkoutSecureToggle);
            CompoundButton switchDisableScreenRotation = (CompoundButton) findViewById(R.id.switchDisableScreenRotation);
            CompoundButton switchDisableSaveConfirmation = (CompoundButton) findViewById(R.id.switchDisableSaveConfirmation);
            CompoundButton switchUnmanageConnection = (CompoundButton) findViewById(R.id.switchUnmanageConnection);
            CompoundButton switchAutoEnableBluetoothApp = (CompoundButton) findViewById(R.id.switchAutoEnableBluetoothApp);
            CompoundButton switchAutoEnableBluetoothNotif = (CompoundButton) findViewById(R.id.switchAutoEnableBluetoothNotif);
            Spinner spinnerUnitDistance = (Spinner) findViewById(R.id.spinnerUnitDistance);
            Spinner spinnerUnitWeight = (Spinner) findViewById(R.id.spinnerUnitWeight);
            Spinner spinnerUnitCalories = (Spinner) findViewById(R.id.spinnerUnitCalories);
            CompoundButton switchSyncMiFit = (CompoundButton) findViewById(R.id.switchSyncMiFit);
            CompoundButton switchSyncMiBand = (CompoundButton) findViewById(R.id.switchSyncMiBand);
            CompoundButton switchSaveNotifyLog = (CompoundButton) findViewById(R.id.switchSaveNotifyLog);
            CompoundButton checkBoxMiFitForce = (CompoundButton) findViewById(R.id.checkBoxMiFitForce);
            CompoundButton checkBoxXiaomiWearableForce = (CompoundButton) findViewById(R.id.checkBoxXiaomiWearableForce);
            CompoundButton checkBoxBackupGDriveOnlyWifi = (CompoundButton) findViewById(R.id.checkBoxBackupGDriveOnlyWifi);
            CompoundButton switchButtonMode = (CompoundButton) findViewById(R.id.switchButtonMode);
            CompoundButton switchAutoBackup = (CompoundButton) findViewById(R.id.switchAutoBackup);
            CompoundButton switchBackupGDrive = (CompoundButton) findViewById(R.id.switchBackupGDrive);

            // Each setter copies the widget state into the UserPreferences instance in memory.
            // Nothing is persisted until savePreferences is called.
            instance.setCustomValues(switchCustomValues.isChecked());
            instance.setForegroundService(switchForegroundService.isChecked());
            // The field was loaded from getNotificationIconStyle in onCreate.
            instance.setBackupInterval(backupInterval);
            instance.setAutoRefreshWidget(switchAutoRefreshWidget.isChecked());
            instance.setUnitDistance(spinnerUnitDistance.getSelectedItemPosition());
            instance.setUnitWeight(spinnerUnitWeight.getSelectedItemPosition());
            instance.setUnitCalories(spinnerUnitCalories.getSelectedItemPosition());
            instance.setDisableUIEffects(switchDisableUIEffects.isChecked());
            instance.setDisableWorkoutSecureToggle(switchDisableWorkoutSecureToggle.isChecked());
            instance.setDisableScreenRotation(switchDisableScreenRotation.isChecked());
            instance.setDisableSaveConfirmation(switchDisableSaveConfirmation.isChecked());
            // The switch means "unmanaged", so it is inverted into setManageConnection.
            instance.setManageConnection(!switchUnmanageConnection.isChecked());
            instance.setAutoEnableBluetoothApp(switchAutoEnableBluetoothApp.isChecked());
            instance.setAutoEnableBluetoothNotif(switchAutoEnableBluetoothNotif.isChecked());
            // Inverted: the switch on means sync is not disabled.
            instance.setSyncMiFitDisabled(!switchSyncMiFit.isChecked());
            instance.setMiFitForce(checkBoxMiFitForce.isChecked());
            instance.setXiaomiWearableForce(checkBoxXiaomiWearableForce.isChecked());
            // Takes the application context along with the mode.
            instance.setOfficialAppMode(forceInstallMode, getApplicationContext());
            instance.setSyncMiBandDisabled(!switchSyncMiBand.isChecked());
            instance.setSaveNotifyLog(switchSaveNotifyLog.isChecked());
            // Button mode is stored as 1 or 0.
            instance.setButtonMode(switchButtonMode.isChecked() ? 1 : 0);
            instance.setAutoBackupDisabled(!switchAutoBackup.isChecked());
            instance.setBackupGDrive(switchBackupGDrive.isChecked());
            instance.setBackupGDriveOnlyWifi(checkBoxBackupGDriveOnlyWifi.isChecked());

            CompoundButton switchNotifyLite = (CompoundButton) findViewById(R.id.switchNotifyLite);
            CompoundButton switchMaterialYou = (CompoundButton) findViewById(R.id.switchMaterialYou);
            CompoundButton switchSimpleUIMode = (CompoundButton) findViewById(R.id.switchSimpleUIMode);
            CompoundButton switchHighlightWeekendDays = (CompoundButton) findViewById(R.id.switchHighlightWeekendDays);
            CompoundButton switchDisableTabHome = (CompoundButton) findViewById(R.id.switchDisableTabHome);
            CompoundButton switchDisableTabSteps = (CompoundButton) findViewById(R.id.switchDisableTabSteps);
            CompoundButton switchDisableTabSleep = (CompoundButton) findViewById(R.id.switchDisableTabSleep);
            CompoundButton switchDisableTabHeart = (CompoundButton) findViewById(R.id.switchDisableTabHeart);
            CompoundButton switchDisableTabWorkouts = (CompoundButton) findViewById(R.id.switchDisableTabWorkouts);
            CompoundButton switchDisableTabCalories = (CompoundButton) findViewById(R.id.switchDisableTabCalories);
            CompoundButton switchDisableTabWeight = (CompoundButton) findViewById(R.id.switchDisableTabWeight);
            CompoundButton switchDisableTabActivityScore = (CompoundButton) findViewById(R.id.switchDisableTabActivityScore);
            CompoundButton switchDisableTabStress = (CompoundButton) findViewById(R.id.switchDisableTabStress);
            CompoundButton switchDisableTabSpo2 = (CompoundButton) findViewById(R.id.switchDisableTabSpo2);
            CompoundButton switchDisableTabApp = (CompoundButton) findViewById(R.id.switchDisableTabApp);
            CompoundButton switchDisableTabMaps = (CompoundButton) findViewById(R.id.switchDisableTabMaps);
            CompoundButton switchDisableTabAssistant = (CompoundButton) findViewById(R.id.switchDisableTabAssistant);
            CompoundButton switchDisableTabCall = (CompoundButton) findViewById(R.id.switchDisableTabCall);
            CompoundButton switchDisableTabReminders = (CompoundButton) findViewById(R.id.switchDisableTabReminders);
            CompoundButton switchDisableTabButton = (CompoundButton) findViewById(R.id.switchDisableTabButton);
            CompoundButton switchDisableTabWatchfaces = (CompoundButton) findViewById(R.id.switchDisableTabWatchfaces);
            CompoundButton switchDisableTabTools = (CompoundButton) findViewById(R.id.switchDisableTabTools);
            CompoundButton switchDisableTabAlarms = (CompoundButton) findViewById(R.id.switchDisableTabAlarms);
            CompoundButton switchDisableTabNotifications = (CompoundButton) findViewById(R.id.switchDisableTabNotifications);
            CompoundButton switchDisableTabFitness = (CompoundButton) findViewById(R.id.switchDisableTabFitness);
            CompoundButton switchDisableTabIntegrations = (CompoundButton) findViewById(R.id.switchDisableTabIntegrations);
            CompoundButton switchDisableTabSettings = (CompoundButton) findViewById(R.id.switchDisableTabSettings);
            CompoundButton switchDisableHomeMotivational = (CompoundButton) findViewById(R.id.switchDisableHomeMotivational);
            CompoundButton switchEnableHomeStepsReset = (CompoundButton) findViewById(R.id.switchEnableHomeStepsReset);
            CompoundButton switchDisableShop = (CompoundButton) findViewById(R.id.switchDisableShop);
            CompoundButton switchDisableTabGames = (CompoundButton) findViewById(R.id.switchDisableTabGames);
            CompoundButton switchDisableTabHelp = (CompoundButton) findViewById(R.id.switchDisableTabHelp);
            CompoundButton switchDisableTabBackPosture = (CompoundButton) findViewById(R.id.switchDisableTabBackPosture);
            CompoundButton switchDisableUIBottomBar = (CompoundButton) findViewById(R.id.switchDisableUIBottomBar);

            // The seek bars are read through their ProgressBar supertype, which is all getProgress
            // needs.
            ProgressBar seekBarNotificationPaddingStart = (SeekBar) findViewById(R.id.seekBarNotificationPaddingStart);
            ProgressBar seekBarNotificationPaddingTop = (SeekBar) findViewById(R.id.seekBarNotificationPaddingTop);
            CompoundButton switchNotificationSmallMode = (CompoundButton) findViewById(R.id.switchNotificationSmallMode);
            CompoundButton switchNotificationSmallModeS = (CompoundButton) findViewById(R.id.switchNotificationSmallModeS);
            CompoundButton checkBoxTinyNotificationS = (CompoundButton) findViewById(R.id.checkBoxTinyNotificationS);
            CompoundButton switchNotificationRTL = (CompoundButton) findViewById(R.id.switchNotificationRTL);
            CompoundButton switchNotificationHideWeather = (CompoundButton) findViewById(R.id.switchNotificationHideWeather);
            CompoundButton switchNotificationHideSteps = (CompoundButton) findViewById(R.id.switchNotificationHideSteps);
            CompoundButton switchNotificationHideBattery = (CompoundButton) findViewById(R.id.switchNotificationHideBattery);
            CompoundButton switchNotificationHideMode = (CompoundButton) findViewById(R.id.switchNotificationHideMode);
            CompoundButton switchNotificationHideHeart = (CompoundButton) findViewById(R.id.switchNotificationHideHeart);
            CompoundButton switchNotificationHideButton = (CompoundButton) findViewById(R.id.switchNotificationHideButton);
            CompoundButton switchNotificationHideBTReconnection = (CompoundButton) findViewById(R.id.switchNotificationHideBTReconnection);
            CompoundButton switchNotificationBtnProfiles = (CompoundButton) findViewById(R.id.switchNotificationBtnProfiles);
            CompoundButton switchNotificationShowAlways = (CompoundButton) findViewById(R.id.switchNotificationShowAlways);

            Spinner spinnerAutoReconnectInterval = (Spinner) findViewById(R.id.spinnerAutoReconnectInterval);
            // The selected AutoReconnectOption supplies the interval through getValue.
            AutoReconnectOption autoReconnectOption = (AutoReconnectOption) spinnerAutoReconnectInterval.getSelectedItem();

            CheckBox checkBoxBluetoothAskTurnDisable = (CheckBox) findViewById(R.id.checkBoxBluetoothAskTurnDisable);
            CheckBox checkBoxWaitBluetoothSearch = (CheckBox) findViewById(R.id.checkBoxWaitBluetoothSearch);
            CheckBox checkBoxSkipBluetoothSearch = (CheckBox) findViewById(R.id.checkBoxSkipBluetoothSearch);
            CheckBox checkBoxWaitMiFitConnection = (CheckBox) findViewById(R.id.checkBoxWaitMiFitConnection);
            CheckBox checkBoxBandBatterySaving = (CheckBox) findViewById(R.id.checkBoxBandBatterySaving);
            CheckBox checkBoxBandBluetooth42 = (CheckBox) findViewById(R.id.checkBoxBandBluetooth42);

            CompoundButton switchStandardNotification = (CompoundButton) findViewById(R.id.switchStandardNotification);

            CompoundButton switchMiFitAutostart = (CompoundButton) findViewById(R.id.switchMiFitAutostart);
            CompoundButton switchDisableSnackbar = (CompoundButton) findViewById(R.id.switchDisableSnackbar);
            CompoundButton switchHideBottomNavigationLabels = (CompoundButton) findViewById(R.id.switchHideBottomNavigationLabels);
            CompoundButton switchHomeLastWeekAvg = (CompoundButton) findViewById(R.id.switchHomeLastWeekAvg);
            CompoundButton switchHomeCaloriesTotal = (CompoundButton) findViewById(R.id.switchHomeCaloriesTotal);
            CompoundButton switchAutoSyncDataMiBandMorning = (CompoundButton) findViewById(R.id.switchAutoSyncDataMiBandMorning);
            CompoundButton switchAutoSyncDataMiBandDay = (CompoundButton) findViewById(R.id.switchAutoSyncDataMiBandDay);

            CompoundButton switchAppVersionBadge = (CompoundButton) findViewById(R.id.switchAppVersionBadge);
            CompoundButton checkBoxAllowKillNotify = (CompoundButton) findViewById(R.id.checkBoxAllowKillNotify);
            CompoundButton checkBoxNotificationBackgroundCustomROM = (CompoundButton) findViewById(R.id.checkBoxNotificationBackgroundCustomROM);

            // Colours are written through BatteryInfo with the application context, apart
            // from instance and its savePreferences call.
            BatteryInfo.getInstance().setBackgroundColor(backgroundColor, getApplicationContext());
            // Accent and divider colours follow the same BatteryInfo route.
            BatteryInfo.getInstance().setAccentColor(accentColor, getApplicationContext());
            BatteryInfo.getInstance().setDividerColor(dividerColor, getApplicationContext());
            // The option value from onCreate, stored separately from the seek bar's
            // setNotificationPaddingTop below.
            instance.setNotificationPaddingTopOption(notificationPaddingTop);
            // Stores the mapped theme value from onCreate (2 becomes 1, 0 becomes 2, else 0).
            UiUtils.saveThemePreference(notificationPaddingStart, getApplicationContext());
            // Carries a cardStyle of 2 set by the intent in onCreate.
            instance.setCardStyle(cardStyle);
            instance.setWidgetTheme(widgetTheme);
            instance.setWidgetThemeCustomTextColor(widgetThemeCustomTextColor);
            instance.setWidgetThemeCustomBackgroundColor(widgetThemeCustomBackgroundColor);
            instance.setSimpleUIMode(switchSimpleUIMode.isChecked());
            instance.setHighlightWeekendDays(switchHighlightWeekendDays.isChecked());
            instance.setDisableTabHome(switchDisableTabHome.isChecked());
            instance.setDisableTabSteps(switchDisableTabSteps.isChecked());
            instance.setDisableTabSleep(switchDisableTabSleep.isChecked());
            instance.setDisableTabHeart(switchDisableTabHeart.isChecked());
            instance.setDisableTabWorkouts(switchDisableTabWorkouts.isChecked());
            instance.setDisableTabCalories(switchDisableTabCalories.isChecked());
            instance.setDisableTabWeight(switchDisableTabWeight.isChecked());
            instance.setDisableTabActivityScore(switchDisableTabActivityScore.isChecked());
            instance.setDisableTabStress(switchDisableTabStress.isChecked());
            instance.setDisableTabSpo2(switchDisableTabSpo2.isChecked());
            instance.setDisableTabApp(switchDisableTabApp.isChecked());
            instance.setDisableTabMaps(switchDisableTabMaps.isChecked());
            instance.setDisableTabAssistant(switchDisableTabAssistant.isChecked());
            instance.setDisableTabCall(switchDisableTabCall.isChecked());
            instance.setDisableTabReminders(switchDisableTabReminders.isChecked());
            instance.setDisableTabButton(switchDisableTabButton.isChecked());
            instance.setDisableTabWatchfaces(switchDisableTabWatchfaces.isChecked());
            instance.setDisableTabTools(switchDisableTabTools.isChecked());
            instance.setDisableTabAlarms(switchDisableTabAlarms.isChecked());
            // Inverted: the switch reads "disable fitness tab" while the preference is "enable".
            instance.setEnableTabFitness(!switchDisableTabFitness.isChecked());
            instance.setDisableTabNotifications(switchDisableTabNotifications.isChecked());
            instance.setDisableTabIntegrations(switchDisableTabIntegrations.isChecked());
            instance.setDisableTabSettings(switchDisableTabSettings.isChecked());
            // The setter is called only when the value differs from the stored one.
            if (instance.isNotifyLite() != switchNotifyLite.isChecked()){
                instance.setNotifyLite(switchNotifyLite.isChecked());
            }
            // Stores the inverse of the switch, which reverses the inversion done in
            // setupMainSettings.
            PreferenceStore.setBoolean(this, "f1842a7c-d5c7-4181-84dc-32f4f6769b0c", !switchMaterialYou.isChecked());
            // Inverted for the motivational switch.
            instance.setEnableHomeMotivational(!switchDisableHomeMotivational.isChecked());
            instance.setEnableHomeStepsReset(switchEnableHomeStepsReset.isChecked());
            instance.setDisableShop(switchDisableShop.isChecked());
            instance.setDisableTabGames(switchDisableTabGames.isChecked());
            instance.setDisableTabHelp(switchDisableTabHelp.isChecked());
            instance.setDisableTabBackPosture(switchDisableTabBackPosture.isChecked());
            instance.setDisableUIBottomBar(switchDisableUIBottomBar.isChecked());

            instance.setNotificationPaddingStart(seekBarNotificationPaddingStart.getProgress());
            instance.setNotificationPaddingTop(seekBarNotificationPaddingTop.getProgress());
            instance.setNotificationRTL(switchNotificationRTL.isChecked());
            // On API 31 (S) and later the S switch and the tiny check box supply the two flags.
            // Earlier versions use the plain switch and force the S flag to false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                instance.setNotificationSmallModeS(switchNotificationSmallModeS.isChecked());
                instance.setNotificationSmallMode(checkBoxTinyNotificationS.isChecked());
            }else {
                instance.setNotificationSmallMode(switchNotificationSmallMode.isChecked());
                instance.setNotificationSmallModeS(false);
            }
            instance.setNotificationHideWeather(switchNotificationHideWeather.isChecked());
            instance.setNotificationHideSteps(switchNotificationHideSteps.isChecked());
            instance.setNotificationHideBattery(switchNotificationHideBattery.isChecked());
            instance.setNotificationShowAlways(switchNotificationShowAlways.isChecked());
            instance.setNotificationHideMode(switchNotificationHideMode.isChecked());
            instance.setNotificationHideHeart(switchNotificationHideHeart.isChecked());
            instance.setNotificationBackgroundCustomROM(checkBoxNotificationBackgroundCustomROM.isChecked());
            instance.setHeartGoal(heartGoal);
            instance.setStepsDisplayMode(stepsDisplayMode);
            instance.setCaloriesGoal(caloriesGoal);
            instance.setNotificationHideButton(switchNotificationHideButton.isChecked());
            // Inverted back from the "hide" switch to the "show" preference.
            instance.setNotificationShowBTReconnection(!switchNotificationHideBTReconnection.isChecked());
            instance.setNotificationBtnProfiles(switchNotificationBtnProfiles.isChecked());
            // getValue of the selected option, not the spinner position, is stored.
            instance.setAutoReconnectInterval(autoReconnectOption.getValue());

            instance.setBluetoothAskTurnDisable(checkBoxBluetoothAskTurnDisable.isChecked());
            instance.setWaitBluetoothSearch(checkBoxWaitBluetoothSearch.isChecked());
            instance.setSkipBluetoothSearch(checkBoxSkipBluetoothSearch.isChecked());
            // Inverted: the check box means "wait", the preference means "no wait".
            instance.setNoWaitMiFitConnection(!checkBoxWaitMiFitConnection.isChecked());
            instance.setBandBatterySaving(checkBoxBandBatterySaving.isChecked());
            instance.setBandBluetooth42(checkBoxBandBluetooth42.isChecked());

            instance.setStandardNotification(switchStandardNotification.isChecked());

            instance.setMiFitAutostart(switchMiFitAutostart.isChecked());
            instance.setDisableSnackbar(switchDisableSnackbar.isChecked());

            // A change to the navigation-label setting sets backupRestored, which the caller
            // receives as needHomeRefresh.
            if (instance.isHideBottomNavigationLabels() != switchHideBottomNavigationLabels.isChecked()){
                backupRestored = true;
            }
            instance.setHideBottomNavigationLabels(switchHideBottomNavigationLabels.isChecked());
            instance.setHomeLastWeekAvg(switchHomeLastWeekAvg.isChecked());
            instance.setHomeCaloriesTotalDisabled(!switchHomeCaloriesTotal.isChecked());
            instance.setAutoSyncDataMiBandMorning(switchAutoSyncDataMiBandMorning.isChecked());
            instance.setAppVersionBadgeDisabled(!switchAppVersionBadge.isChecked());
            instance.setAllowKillNotify(checkBoxAllowKillNotify.isChecked());

            // Field values set by pickers in this session, or loaded in onCreate.
            instance.setHourStart(hourStart);
            // The morning steps count comes from the notificationIconMode field.
            instance.setAutoSyncDataBandMorningStepsCount(notificationIconMode);
            // The weekend digits held in autoBackupKey.
            instance.setWeekendDays(autoBackupKey);
            instance.setAutoSyncDataMiBandDay(switchAutoSyncDataMiBandDay.isChecked());
            instance.setDayHourStart(dayHourStart);
            instance.setDayInterval(dayInterval);

            // applyChanges runs before the workout-page setters below. Those setters come after it
            // and before savePreferences.
            instance.setAutoSyncOption(autoSyncOption);
            // Runs mid-save, after the general settings are set and before the workout settings.
            instance.applyChanges();

            CompoundButton switchZeroUnit = (CompoundButton) findViewById(R.id.switchZeroUnit);
            CompoundButton switchMapPoints = (CompoundButton) findViewById(R.id.switchMapPoints);
            CompoundButton switchMapWhiteTheme = (CompoundButton) findViewById(R.id.switchMapWhiteTheme);
            CompoundButton switchPhoneGps = (CompoundButton) findViewById(R.id.switchPhoneGps);
            CompoundButton switchSyncStrava = (CompoundButton) findViewById(R.id.switchSyncStrava);
            CompoundButton switchSyncRunKeeper = (CompoundButton) findViewById(R.id.switchSyncRunKeeper);
            CompoundButton switchSyncTCX = (CompoundButton) findViewById(R.id.switchSyncTCX);
            CompoundButton switchSyncGPX = (CompoundButton) findViewById(R.id.switchSyncGPX);
            CompoundButton switchSyncRunalyze = (CompoundButton) findViewById(R.id.switchSyncRunalyze);
            CompoundButton switchSyncFileFormatDateTime = (CompoundButton) findViewById(R.id.switchSyncFileFormatDateTime);
            CompoundButton switchStravaGPSRemoveFix = (CompoundButton) findViewById(R.id.switchStravaGPSRemoveFix);

            instance.setZeroUnitDisabled(!switchZeroUnit.isChecked());
            instance.setMapPointsDisabled(!switchMapPoints.isChecked());
            instance.setMapWhiteTheme(switchMapWhiteTheme.isChecked());
            instance.setPhoneGps(switchPhoneGps.isChecked());
            // Both map fields were loaded in setupSyncSettings from the formula and compare
            // preferences.
            instance.setMapZoom(mapZoom);
            instance.setMapStyle(mapStyle);

            // When the license state equals codeFor(112), all five sync flags are stored as false
            // whatever the switches show.
            if (new LicenseChecker().getLicenseState(getApplicationContext(), false) != LicenseChecker.codeFor(112)){
                instance.setSyncStrava(switchSyncStrava.isChecked());
                instance.setSyncRunKeeper(switchSyncRunKeeper.isChecked());
                instance.setSyncTCX(switchSyncTCX.isChecked());
                instance.setSyncGPX(switchSyncGPX.isChecked());
                instance.setSyncRunalyze(switchSyncRunalyze.isChecked());
            }else{
                // Forced off in that license state.
                instance.setSyncStrava(false);
                instance.setSyncRunKeeper(false);
                instance.setSyncTCX(false);
                instance.setSyncGPX(false);
                instance.setSyncRunalyze(false);
            }
            instance.setSyncFileFormatDateTime(switchSyncFileFormatDateTime.isChecked());
            instance.setStravaGPSRemoveFix(switchStravaGPSRemoveFix.isChecked());
            // The spinner-backed fields from setupSyncSettings.
            instance.setAutoSyncWalkingWorkoutType(autoSyncWalkingWorkoutType);
            instance.setAutoSyncExerciseWorkoutType(autoSyncExerciseWorkoutType);

            // The field loaded from getWorkoutTimeOffset.
            instance.setNotificationTextSize(notificationTextSize);

            // Compared before the new value is set. A change clears ThemeState.initialized.
            if (instance.getLastImportResult() != lastImportResult){
                ThemeState.initialized = false;
            }
            instance.setLastImportResult(lastImportResult);

            // Persists everything. The mode-change broadcast goes out only when this returns true.
            if (instance.savePreferences(getApplicationContext())){
                // A new app mode is announced with the forceSetupOfficialAppModeChanged extra.
                if (oldAppMode != forceInstallMode){
                    Intent intent = CommonHelper.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                    intent.putExtra("forceSetupOfficialAppModeChanged", true);
                    CommonHelper.sendIntent(this.getApplicationContext(), intent);
                }
            }

            // Each optional broadcast depends on a flag that the save may just have changed.
            if (instance.isPrimaryActionEnabled())
                CommonHelper.sendAction(getApplicationContext(), "75785c74-c6d4-44b4-82f1-a70f483fecf6");

            if (instance.isSecondaryActionEnabled())
                CommonHelper.sendAction(getApplicationContext(), "7dc43ca9-5539-4cf3-93c4-6bf36e305d64");


            // Sent on every successful pass through this point.
            CommonHelper.sendAction(getApplicationContext(), "59f286cc-2d66-4473-b1d0-cd72035631e7");

            // ConnectionState2 is refreshed after the saves.
            ConnectionState2.refresh();

            if (instance.isServiceEnabled())
                CommonHelper.sendAction(getApplicationContext(), "44bab626-d864-4f39-982f-c458fcd3a854");

            // importPending adds the import broadcast.
            if (importPending)
                CommonHelper.sendAction(getApplicationContext(), AppConstants.importAction);

            // The application applies the saved instance.
            ApplicationMC.applySettings(instance);

            // Starts the service only when the extra asked for foreground mode and the service is
            // enabled after the save.
            if (foregroundModeStarted && instance.isServiceEnabled()){
                BaseService.startBaseService(getApplicationContext());
            }

            // The caller receives needThemeRefresh and needHomeRefresh from the two flags.
            Intent data = new Intent();
            data.putExtra("needThemeRefresh", autoBackupEnabled);
            data.putExtra("needHomeRefresh", backupRestored);
            // Result code 10014, not RESULT_OK.
            setResult(10014, data);
            // The activity closes only when every step above succeeded.
            finish();
        }catch (Exception ex){
            // The exception is discarded, which leaves the activity open with no result set.
            ex.toString();
        }
    }


    /**
     * Rounds dp times density to the nearest pixel, e.g. 22dp at density 2.625 is 57.75, which
     * gives 58, and 16dp at 2.75 gives 44.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Math.round on a float returns an int, rounding halves up.
        return Math.round((float) dp * density);
    }

    public static final int DEFAULT_ZERO = 0;

    public final SettingsBroadcastReceiver activityCallback = new SettingsBroadcastReceiver(this, 1);

    /**
     * Imports a backup from a Uri behind a spinner dialog. If the Bluetooth connect permission is
     * missing, it asks for it and returns, handing a granted action built with the same Uri and
     * flag. Otherwise it picks one of two background imports: the NAK import when the Uri text
     * contains ".nak" or the content is recognised as a NAK archive, and the plain settings import
     * otherwise.
     */
    public final void importSettings(Uri intent, final boolean zeppImporterOnSuccess) {
        // A null Uri, or a finishing or destroyed activity, does nothing.
        if (!isDestroyed() && !isFinishing() && intent != null) {
            // The permission check comes first, so no dialog is shown before the permission
            // answer.
            if (ConnectionState2.isPermissionMissing(this)) {
                // The Bluetooth connect permission is requested before importing
                PermissionGrantedAction onGranted = new PermissionGrantedAction(this, intent, zeppImporterOnSuccess, 15);
                // PermissionDeniedAction code 3 is used when the request is refused.
                PermissionDeniedAction onDenied = new PermissionDeniedAction(3);
                // PermissionRequest.with binds the request to this activity.
                PermissionRequest request = PermissionRequest.with(this);
                request.permissions = (List) Arrays.asList(new String[]{"android.permission.BLUETOOTH_CONNECT"});
                request.callback = new PermissionResultHandler(22, this, onGranted, onDenied);
                // autoRequest is set, then request() starts the ask.
                request.autoRequest = true;
                request.request();
                // The import waits for the permission answer.
                return;
            }
            // A dialog that is still showing is closed before the slot is reused.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The spinner dialog cannot be cancelled, so it stays until the import code closes it.
            progressDialog = new ProgressDialog(SettingsActivity.this);
            progressDialog.setTitle(getString(R.string.settings_import_progress_title));
            progressDialog.setMessage(getString(R.string.settings_import_stage_opening));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, unlike the workout import dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Both tasks get a main-looper Handler for posting their UI updates.
            final Handler handler = new Handler(Looper.getMainLooper());
            // One importer wraps the current preferences and is passed to whichever thread runs.
            SettingsImporter settings = new SettingsImporter(UserPreferences.getInstance(getApplicationContext()));
            // The band MAC is read here on the calling thread, before either thread starts; the import
            // compares it with the imported one.
            final String passkey = UserPreferences.getInstance(getApplicationContext()).getMiBandMacUpper();

            // Both threads are built here, but only one of them is started below.
            Thread settingsImportThread = new Thread(new BackgroundActionRunnable(this, intent, handler, passkey, settings));

            // The NAK task also receives the zeppImporterOnSuccess flag.
            Thread nakImportThread = new Thread(new NakImportTask(this, zeppImporterOnSuccess, intent, handler, settings));

            // A NAK backup is recognised by its extension or, failing that, by its content
            boolean isNakExtension = intent.toString().toLowerCase().contains(".nak");
            // The content is probed only when the Uri text does not already show the extension.
            boolean isNakZip = false;
            if (!isNakExtension) {
                try {
                    // Opens the stream on the calling thread. Any failure leaves isNakZip false,
                    // so the plain import runs.
                    isNakZip = CommonHelper.isNakArchive(getContentResolver().openInputStream(intent));
                } catch (Exception ignored) {
                }
            } else {
                // The extension match alone marks it as NAK, e.g. ".../backupAuto.nak". The test
                // is case-insensitive and matches anywhere in the Uri text.
                isNakZip = true;
            }

            // Exactly one of the two threads starts.
            if (isNakZip) {
                nakImportThread.start();
            } else {
                settingsImportThread.start();
            }
        }
    }

    /**
     * Shows the import error dialog: the hint, then a blank line and the details when they are not
     * blank. The negative button opens a contact path with the details, and OK dismisses. If the
     * dialog cannot be shown, the details are shown through CommonHelper.showMessage.
     */
    public final void showImportError(String details) {
        try {
            String hint = getString(R.string.settings_import_error_hint);
            String message;
            // Null or whitespace-only details leave the hint alone.
            if (details != null && !details.trim().isEmpty()) {
                message = hint + "\n\n" + details;
            } else {
                message = hint;
            }
            // ContactDialogListener code 4 carries the details, so the contact message can include
            // them.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.settings_import_error_title))
                    .setMessage(message)
                    .setNegativeButton(getString(R.string.contact_me), new ContactDialogListener(4, this, details));
            // The positive button only dismisses the dialog.
            builder.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
            builder.show();
        } catch (Exception e) {
            // The fallback shows the raw details without the hint.
            CommonHelper.showMessage(getApplicationContext(), details);
        }
    }

    /**
     * Imports a workout file. When the license state is not codeFor(1), it shows a loading toast
     * and a cancelable spinner and broadcasts the Uri to be imported elsewhere. Otherwise
     * WorkoutDetailsActivity.showDatabaseUnavailable is shown.
     */
    public final void importTcxGpx(Uri data) {
        LicenseChecker sqDbHelper = new LicenseChecker();
        // Only this license comparison decides between the two paths.
        boolean databasePresent = sqDbHelper.getLicenseState(getApplicationContext(), false) != LicenseChecker.codeFor(1);

        if (databasePresent) {
            Toast.makeText(SettingsActivity.this, R.string.loading, Toast.LENGTH_LONG).show();

            // Replaces the shared progressDialog slot without dismissing an earlier dialog first.
            progressDialog = new ProgressDialog(SettingsActivity.this);
            progressDialog.setTitle(getString(R.string.externalsync_import_tcx_gpx));
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Cancelable, unlike importSettings' dialog, so the user can close it while the
            // broadcast work runs.
            progressDialog.setCancelable(true);
            progressDialog.show();

            // The Uri travels as an extra of an intent built from a fixed action, sent with the
            // application context.
            Intent dataIntent = CommonHelper.createIntent("274bd823-a42a-4df0-8607-3ca88dcd147d");
            dataIntent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", data);
            CommonHelper.sendIntent(getApplicationContext(), dataIntent);
        } else {
            // Without the needed state, a dialog is shown and no import starts.
            WorkoutDetailsActivity.showDatabaseUnavailable(this);
        }
    }

    /**
     * Binds the advanced page: auto-start, the sync and log rows, the log capture controls, the
     * force-install choice, the connection options, the reconnect interval spinner, the Bluetooth
     * check boxes and the protocol and caller-name choices, followed by device-based hiding.
     */
    public final void initSettingsViews() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Number picker for auto-start in seconds. The "disabled" label is passed for the off
        // value, and the trailing argument is false.
        DialogUtils.bindNumberPicker(findViewById(R.id.relativeAutoStart), this,
                getString(R.string.app_remind_sec),
                new SettingsValueGetter(this, 5),
                new SettingsChangeListener(this, 4),
                findViewById(R.id.textViewAutoStartValue),
                getString(R.string.seconds),
                getString(R.string.disabled),
                false);

        // Inverted: the switch on means sync is not disabled.
        DialogUtils.bindSwitch(findViewById(R.id.relativeSyncMiBandData), findViewById(R.id.switchSyncMiBand), !userPreferences.isSyncMiBandDisabled());
        DialogUtils.bindSwitch(findViewById(R.id.relativeSaveNotifyLog), findViewById(R.id.switchSaveNotifyLog), userPreferences.isSaveNotifyLog());

        findViewById(R.id.buttonNotifyLogOpen).setOnClickListener(new SettingsActionClickListener(this, 11));
        findViewById(R.id.relativeSyncMiBandLog).setOnClickListener(new SettingsActionClickListener(this, 12));
        // The sync log row is hidden outside band mode.
        if (!userPreferences.isMiBandMode()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSyncMiBandLog));
        }

        // The chip log row is shown only for the OS reported by isZeppOS.
        View relativeSyncZeppOSChipLog = findViewById(R.id.relativeSyncZeppOSChipLog);
        if (userPreferences.isZeppOS()) {
            relativeSyncZeppOSChipLog.setVisibility(View.VISIBLE);
        } else {
            relativeSyncZeppOSChipLog.setVisibility(View.GONE);
        }
        relativeSyncZeppOSChipLog.setOnClickListener(new SettingsActionClickListener(this, 13));

        View relativeZeppOSLogCapture = findViewById(R.id.relativeZeppOSLogCapture);
        // This first visibility for the capture row is replaced by updateZeppOsLogCapture two
        // statements later, which uses the advanced-mode test instead.
        if (userPreferences.isZeppOS() && SettingsHelper.getBoolean("a3a9b995-7790-42b3-aa5a-a42fb332f4a6")) {
            relativeZeppOSLogCapture.setVisibility(View.VISIBLE);
        } else {
            relativeZeppOSLogCapture.setVisibility(View.GONE);
        }
        // The stored step, default 0, sets the capture button's starting state.
        updateZeppOsLogCapture(SettingsHelper.getInt("3fcecb61-2245-4dce-889b-5aca74bf8185", 0));
        findViewById(R.id.buttonZeppOSLogCapture).setOnClickListener(new SettingsActionClickListener(this, 14));

        // Must be loaded before updateMiFitInstalledUi runs below.
        forceInstallMode = userPreferences.getMiFitInstalledForce();
        // Labels depend on which companion app is installed
        String[] forceInstallValues = new String[3];
        // Index 0 is always the default label. Indexes 1 and 2 depend on the first companion
        // package found installed, checked in a fixed order.
        forceInstallValues[0] = getString(R.string.mifit_force_default);
        // Package checks run in this order, and the first installed one picks the labels.
        if (CommonHelper.isPackageInstalled(this, AppConstants.zeppPackage)) {
            forceInstallValues[1] = getString(R.string.zepp_force_installed);
            forceInstallValues[2] = getString(R.string.zepp_force_not_installed);
        } else if (CommonHelper.isPackageInstalled(this, AppConstants.xiaomiWearablePackage)) {
            forceInstallValues[1] = getString(R.string.xiaomi_wearable_force_installed);
            forceInstallValues[2] = getString(R.string.xiaomi_wearable_force_not_installed);
        } else if (CommonHelper.isPackageInstalled(this, AppConstants.miFitnessPackage)) {
            forceInstallValues[1] = "Mi Fitness installed";
            forceInstallValues[2] = "Mi Fitness not installed";
        } else {
            forceInstallValues[1] = getString(R.string.mifit_force_installed);
            forceInstallValues[2] = getString(R.string.mifit_force_not_installed);
        }

        // Changes go to SettingsChangeListener code 5.
        DialogUtils.bindChoiceDialog(this, findViewById(R.id.relativeMiFitInstalledForce),
                new SettingsValueGetter(this, 6),
                forceInstallValues,
                0,
                findViewById(R.id.textViewMiFitInstalledForceValue),
                new SettingsChangeListener(this, 5));
        // Reads forceInstallMode, so it runs after the load above.
        updateMiFitInstalledUi();

        // Both check boxes are seeded with no listener and read back in saveSettings.
        DialogUtils.bindCheckBox(findViewById(R.id.checkBoxMiFitForce), userPreferences.isMiFitForce(), null);
        DialogUtils.bindCheckBox(findViewById(R.id.checkBoxXiaomiWearableForce), userPreferences.isXiaomiWearableForce(), null);

        // Inverted: the switch means "unmanaged".
        CompoundButton switchUntmanaged = (CompoundButton) findViewById(R.id.switchUnmanageConnection);
        switchUntmanaged.setChecked(!userPreferences.isConnectionManaged());
        // The listener is attached after setChecked, so seeding the state does not call
        // SettingsCheckedListener code 7.
        switchUntmanaged.setOnCheckedChangeListener(new SettingsCheckedListener(this, 7));

        Spinner spinnerAutoReconnectInterval = (Spinner) findViewById(R.id.spinnerAutoReconnectInterval);
        // A static list of five options, built once per process, in the same order as the
        // selection mapping below.
        if (AutoReconnectOption.options == null) {
            AutoReconnectOption.options = new ArrayList<>();
            AutoReconnectOption.options.add(new AutoReconnectOption(0));
            AutoReconnectOption.options.add(new AutoReconnectOption(1));
            AutoReconnectOption.options.add(new AutoReconnectOption(2));
            AutoReconnectOption.options.add(new AutoReconnectOption(3));
            AutoReconnectOption.options.add(new AutoReconnectOption(4));
        }
        // A plain ArrayAdapter shows each option's toString.
        ArrayAdapter<AutoReconnectOption> adapter =
                new ArrayAdapter<> (this, R.layout.simple_list_item_1, AutoReconnectOption.options);

        spinnerAutoReconnectInterval.setAdapter(adapter);
        // Maps the stored milliseconds to a position: 180000 (3 min) gives 0, 300000 (5 min) gives
        // 1, 600000 gives 2, 1200000 gives 3, 1800000 gives 4. Any other value falls back to
        // position 1.
        int interval = userPreferences.getAutoReconnectInterval();
        // Position 1, 5 minutes, is the default for unknown values.
        int intervalSelection = 1;
        if (interval == 60 * 5 * 1000) {
            intervalSelection = 1;
        } else if (interval == 60 * 3 * 1000) {
            intervalSelection = 0;
        } else if (interval == 60 * 10 * 1000) {
            intervalSelection = 2;
        } else if (interval == 60 * 20 * 1000) {
            intervalSelection = 3;
        } else if (interval == 60 * 30 * 1000) {
            intervalSelection = 4;
        }
        // Guards against a shorter list. false selects without animation.
        if (intervalSelection < spinnerAutoReconnectInterval.getAdapter().getCount()) {
            spinnerAutoReconnectInterval.setSelection(intervalSelection, false);
        }

        // Each check box is seeded with no listener, and its hint icon opens a
        // SettingsActionClickListener code from 15 to 19.
        CheckBox checkBoxBluetoothAskTurnDisable = (CheckBox) findViewById(R.id.checkBoxBluetoothAskTurnDisable);
        checkBoxBluetoothAskTurnDisable.setChecked(userPreferences.isBluetoothAskTurnDisable());

        CheckBox checkBoxWaitBluetoothSearch = ((CheckBox) findViewById(R.id.checkBoxWaitBluetoothSearch));
        checkBoxWaitBluetoothSearch.setChecked(userPreferences.isWaitBluetoothSearch());
        findViewById(R.id.imageViewWaitBluetoothSearchHint).setOnClickListener(new SettingsActionClickListener(this, 15));

        CheckBox checkBoxSkipBluetoothSearch = ((CheckBox) findViewById(R.id.checkBoxSkipBluetoothSearch));
        checkBoxSkipBluetoothSearch.setChecked(userPreferences.isSkipBluetoothSearch());
        findViewById(R.id.imageViewSkipBluetoothSearchHint).setOnClickListener(new SettingsActionClickListener(this, 16));

        CheckBox checkBoxWaitMiFitConnection = ((CheckBox) findViewById(R.id.checkBoxWaitMiFitConnection));
        // Inverted: checked means the app waits, while the preference stores "skip wait".
        checkBoxWaitMiFitConnection.setChecked(!userPreferences.isSkipWaitMiFitConnection());
        findViewById(R.id.imageViewWaitMiFitConnectionHint).setOnClickListener(new SettingsActionClickListener(this, 17));

        CheckBox checkBoxBandBatterySaving = ((CheckBox) findViewById(R.id.checkBoxBandBatterySaving));
        checkBoxBandBatterySaving.setChecked(userPreferences.isBandBatterySaving());
        findViewById(R.id.imageViewBandBatterySaving).setOnClickListener(new SettingsActionClickListener(this, 18));

        CheckBox checkBoxBand42 = ((CheckBox) findViewById(R.id.checkBoxBandBluetooth42));
        checkBoxBand42.setChecked(userPreferences.isBandBluetooth42());
        findViewById(R.id.imageViewBluetooth42).setOnClickListener(new SettingsActionClickListener(this, 19));

        // The text view is passed as the row for these two switches.
        DialogUtils.bindSwitch(findViewById(R.id.textViewAutoEnableBluetoothApp), findViewById(R.id.switchAutoEnableBluetoothApp), userPreferences.isAutoEnableBluetoothApp());
        DialogUtils.bindSwitch(findViewById(R.id.textViewAutoEnableBluetoothNotif), findViewById(R.id.switchAutoEnableBluetoothNotif), userPreferences.isAutoEnableBluetoothNotif());

        // A static list of four options, built once per process.
        if (HealthProtocolOption.options == null) {
            HealthProtocolOption.options = new ArrayList<>();
            HealthProtocolOption.options.add(new HealthProtocolOption(0));
            HealthProtocolOption.options.add(new HealthProtocolOption(1));
            HealthProtocolOption.options.add(new HealthProtocolOption(2));
            HealthProtocolOption.options.add(new HealthProtocolOption(3));
        }
        // Changes go to SettingsOptionSetter code 2.
        DialogUtils.bindOptionDialog(this, findViewById(R.id.relativeSimpleHealthProtocol),
                new SettingsValueGetter(this, 7),
                HealthProtocolOption.options,
                findViewById(R.id.textViewSimpleHealthProtocol),
                new SettingsOptionSetter(this, 2));

        // A static list of five caller-name options, built once per process.
        if (CallerNameFieldOption.options == null) {
            CallerNameFieldOption.options = new ArrayList<>();
            CallerNameFieldOption.options.add(new CallerNameFieldOption(0));
            CallerNameFieldOption.options.add(new CallerNameFieldOption(1));
            CallerNameFieldOption.options.add(new CallerNameFieldOption(2));
            CallerNameFieldOption.options.add(new CallerNameFieldOption(3));
            CallerNameFieldOption.options.add(new CallerNameFieldOption(4));
        }
        DialogUtils.bindOptionDialog(this, findViewById(R.id.relativeCallerNameField),
                new SettingsValueGetter(this, 8),
                CallerNameFieldOption.options,
                findViewById(R.id.textViewCallerNameFieldValue),
                new SettingsOptionSetter(this, 3));
        // The autostart switch reports changes to SettingsCheckedListener code 8.
        DialogUtils.bindSwitchRow(findViewById(R.id.relativeMiFitAutostart), findViewById(R.id.switchMiFitAutostart), userPreferences.isMiFitAutostart(),
                new SettingsCheckedListener(this, 8),
                null);


        // Called with false. The Bluetooth 4.2 check below uses true.
        boolean miFitInstalled = MiFitConnectionHelper.isBandConnected(getApplicationContext(), false);
        // The autostart row and the wait container are hidden outside band mode or when this check
        // is false.
        if (!userPreferences.isMiBandMode() || !miFitInstalled) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeMiFitAutostart));
            findViewById(R.id.containerWaitMiFitConnection).setVisibility(View.GONE);
        }
        // Outside band mode the hide-button row and the Bluetooth 4.2 container are hidden.
        if (!userPreferences.isMiBandMode()) {
            findViewById(R.id.relativeNotificationHideButton).setVisibility(View.GONE);
            findViewById(R.id.containerBluetooth42).setVisibility(View.GONE);
        } else if (!userPreferences.isBluetooth42Supported() || MiFitConnectionHelper.isBandConnected(getApplicationContext(), true)) {
            findViewById(R.id.containerBluetooth42).setVisibility(View.GONE);
        }
        // The battery-saving container is hidden where the device does not support it.
        if (!userPreferences.isBandBatterySavingSupported()) {
            findViewById(R.id.containerBandBatterySaving).setVisibility(View.GONE);
        }

        // From API 31 (S) the automatic Bluetooth row is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeAutoEnableBluetoothAll));
        }
    }

    /**
     * Binds the app notifications page: help and tool rows, clearing, sleeping and silent times
     * with their time fields, zen mode, ignore rules, text handling, RTL and font options, and
     * feature-based hiding. Each visibility helper runs right after the switches it reads are
     * bound.
     */
    public final void setupNotificationsSection() {
        // Only bindNumberInput is called on this instance; the other DialogUtils calls are static.
        DialogUtils uiHelper = DialogUtils.INSTANCE;
        // Lookups go through this page's scroll view.
        View scrollView = findViewById(R.id.scrollViewNotifications);
        UserPreferences userPreferences = UserPreferences.getInstance(this);

        // One listener object serves both the help row and the tutorial button.
        SettingsActionClickListener helpClick = new SettingsActionClickListener(this, 21);

        scrollView.findViewById(R.id.relativeNotificationsHelp).setOnClickListener(helpClick);
        scrollView.findViewById(R.id.buttonNoNotificationsTutorial).setOnClickListener(helpClick);

        scrollView.findViewById(R.id.buttonNoNotificationsSelfCheck).setOnClickListener(new SettingsActionClickListener(this, 22));

        scrollView.findViewById(R.id.relativeCustomizeIcons).setOnClickListener(new SettingsActionClickListener(this, 23));

        scrollView.findViewById(R.id.relativeResetAppList).setOnClickListener(new SettingsActionClickListener(this, 24));
        scrollView.findViewById(R.id.relativeNotificationVibrationDefault)
                .setOnClickListener(new SettingsActionClickListener(this, 25));
        // The vibration intensity row is shown only on that device type with the SettingsHelper
        // flag set. The switch is on when the mode is 11.
        if (userPreferences.isZeppOsDevice()) {
            // The same SettingsHelper class as the import, referenced by its full name.
            if (com.mc.miband1.modelXHelper.SettingsHelper.getBoolean("28d0bd7e-be69-4691-8d7b-4d9749ee33dd")) {
                DialogUtils.bindSwitch(scrollView.findViewById(R.id.relative_zeppos_vibration_intensity),
                        scrollView.findViewById(R.id.switch_zeppos_vibration_intensity),
                        userPreferences.getVibrationIntensityMode() == 11,
                        new SwitchToggleListener(this, 9), null);
            } else {
                DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relative_zeppos_vibration_intensity));
            }
        } else {
            DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relative_zeppos_vibration_intensity));
        }
        // Inverted: the switch on means clearing is not disabled.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeNotificationsClear),
                scrollView.findViewById(R.id.switchNotificationsClear), !userPreferences.isNotificationsClearDisabled(),
                new SwitchToggleListener(this, 10), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeNotificationPhoneClear),
                scrollView.findViewById(R.id.switchNotificationPhoneClear), userPreferences.isNotificationPhoneClear(),
                new SwitchToggleListener(this, 11), null);
        // SwitchToggleListener codes run from 9 to 29 across this page, one per control.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeSleepingTime),
                scrollView.findViewById(R.id.switchSleepingTime), userPreferences.isSleepingTimeEnabled(),
                new SwitchToggleListener(this, 12), null);
        // Called after the weekday sleeping switch is bound, and again after the weekend switch
        // further down.
        updateSleepingTimeVisibility();
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeAdditionalSilentTime),
                scrollView.findViewById(R.id.switchAdditionalSilentTime), userPreferences.isAdditionalSilentTimeEnabled(),
                new SwitchToggleListener(this, 13), null);
        // Called again after the weekend switch is bound.
        updateAdditionalSilentTimeVisibility();
        // The 24-hour flag from the system is handed to every time listener.
        boolean is24 = android.text.format.DateFormat.is24HourFormat(this);
        // One formatter fills all eight time fields, so they share one display format.
        SimpleDateFormat timeFormat = CommonHelper.getTimeFormat(3, this);
        ((EditText) scrollView.findViewById(R.id.editTextSleepingTimeStart)).
                setText(timeFormat.format(userPreferences.getSleepingTimeStart().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextSleepingTimeEnd)).
                setText(timeFormat.format(userPreferences.getSleepingTimeEnd().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextSleepingTimeStartWeekend)).
                setText(timeFormat.format(userPreferences.getSleepingTimeStartWeekend().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextSleepingTimeEndWeekend)).
                setText(timeFormat.format(userPreferences.getSleepingTimeEndWeekend().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextAdditionalSilentTimeStart)).
                setText(timeFormat.format(userPreferences.getAdditionalSilentTimeStart().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextAdditionalSilentTimeEnd)).
                setText(timeFormat.format(userPreferences.getAdditionalSilentTimeEnd().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextAdditionalSilentTimeStartWeekend)).
                setText(timeFormat.format(userPreferences.getAdditionalSilentTimeStartWeekend().getTime()));
        ((EditText) scrollView.findViewById(R.id.editTextAdditionalSilentTimeEndWeekend)).
                setText(timeFormat.format(userPreferences.getAdditionalSilentTimeEndWeekend().getTime()));
        // Indexes 0 to 3 are the sleeping start, end, weekend start and weekend end. Indexes 4 to
        // 7 are the same four for the additional silent time.
        DialogUtils.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 0),
                scrollView.findViewById(R.id.editTextSleepingTimeStart));
        DialogUtils.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 1),
                scrollView.findViewById(R.id.editTextSleepingTimeEnd));
        DialogUtils.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 2),
                scrollView.findViewById(R.id.editTextSleepingTimeStartWeekend));
        DialogUtils.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 3),
                scrollView.findViewById(R.id.editTextSleepingTimeEndWeekend));
        // The listener is set after setChecked, so the initial state does not call it.
        CompoundButton switchDisplaySleeping = (CompoundButton) scrollView.findViewById(R.id.switchSleepingTimeDisableDisplay);
        switchDisplaySleeping.setChecked(userPreferences.isSleepingTimeDisableDisplay());
        switchDisplaySleeping.setOnCheckedChangeListener(new SwitchToggleListener(this, 14));
        DialogUtils.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 4),
                scrollView.findViewById(R.id.editTextAdditionalSilentTimeStart));
        DialogUtils.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 5),
                scrollView.findViewById(R.id.editTextAdditionalSilentTimeEnd));
        DialogUtils.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 6),
                scrollView.findViewById(R.id.editTextAdditionalSilentTimeStartWeekend));
        DialogUtils.bindTimeField(new TimeEditListener(SettingsActivity.this, timeFormat, is24, 7),
                scrollView.findViewById(R.id.editTextAdditionalSilentTimeEndWeekend));
        // Same pattern: seeded first, then SwitchToggleListener code 15.
        CompoundButton checkboxSleepingTimeWeekendFriday = (CompoundButton) scrollView.findViewById(R.id.checkboxSleepingTimeWeekendFriday);
        checkboxSleepingTimeWeekendFriday.setChecked(userPreferences.isSleepingTimeWeekendFriday());
        checkboxSleepingTimeWeekendFriday.setOnCheckedChangeListener(new SwitchToggleListener(this, 15));

        // The weekend switch is bound before updateSleepingTimeVisibility runs a second time.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeSleepingTimeWeekend),
                scrollView.findViewById(R.id.switchSleepingTimeWeekend), userPreferences.isSleepingTimeWeekendEnabled(),
                new SwitchToggleListener(this, 16), null);
        // Runs now that both the weekday and weekend switches are bound.
        updateSleepingTimeVisibility();
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeAdditionalSilentTimeWeekend),
                scrollView.findViewById(R.id.switchAdditionalSilentTimeWeekend), userPreferences.isAdditionalSilentTimeWeekendEnabled(),
                new SwitchToggleListener(this, 17), null);
        updateAdditionalSilentTimeVisibility();

        // The importance row uses FilterImportanceClickListener code 2, and its value text is
        // filled right after.
        scrollView.findViewById(R.id.relativeFilterNotificationImportance).setOnClickListener(
                new FilterImportanceClickListener(this, 2)
        );
        // Looked up on the activity, not on the scroll view.
        BaseActivity3.showImportanceValue(this, userPreferences.getFilterNotificationImportance(),
                (TextView) findViewById(R.id.textViewFilterNotificationImportanceValue));

        // Zen labels. The chooser shows a copy of this array.
        String[] zenModes = getResources().getStringArray(R.array.zenmode_array);
        TextView textViewZenMode = (TextView) scrollView.findViewById(R.id.textViewZenModeValue);
        CompoundButton checkZenMode = (CompoundButton) scrollView.findViewById(R.id.switchZenMode);
        checkZenMode.setChecked(userPreferences.isZenModeEnabled());
        // An enabled zen switch with a stored mode of 0 is fixed to mode 2 and saved at once,
        // before the chooser is bound.
        if (checkZenMode.isChecked() && userPreferences.getZenMode() == 0) {
            // Mode 2 is shown as zenModes[1], so display index equals mode minus 1 here.
            userPreferences.setZenMode(2);
            userPreferences.savePreferences(this);
            // Guard for a one-entry array.
            if (zenModes.length > 1) {
                textViewZenMode.setText(zenModes[1]);
            }
        }
        // The chooser view is bound below as the row of the zen choice dialog.
        View liveView = scrollView.findViewById(R.id.buttonChooseDndMode);
        // The mode chooser is visible only while the zen switch is on. SettingsCheckListener2
        // receives this view to keep it in step.
        liveView.setVisibility(checkZenMode.isChecked() ? View.VISIBLE : View.GONE);
        checkZenMode.setOnCheckedChangeListener(new SettingsCheckListener2(this, zenModes, textViewZenMode, liveView, 3));
        // Set after the listener is attached, so turning the switch on from the extra goes through
        // SettingsCheckListener2 like a user tap.
        if (getIntent().getBooleanExtra("com.mc.miband1.settings.ENABLE_ZEN_MODE", false)) {
            // setChecked calls the listener only if the switch was off.
            checkZenMode.setChecked(true);
            Toast.makeText(this, R.string.done, Toast.LENGTH_SHORT).show();
        }
        // A copy of the labels, so the chooser's array is separate from the one the listeners use.
        String[] zenPickerChoice = new ArrayList<>(Arrays.asList(zenModes)).toArray(new String[0]);
        // The chooser has a help button wired to HelpClickListener code 7, and its result goes to
        // ChoiceListener along with the labels, value text and switch.
        DialogUtils.bindChoiceDialog(SettingsActivity.this, liveView,
                new SettingsValueGetter(this, 9), zenPickerChoice,
                0, textViewZenMode, new ChoiceListener(this, zenModes, textViewZenMode, checkZenMode),
                false,
                getString(R.string.help), new HelpClickListener(this, 7));
        // The three ringer-mode ignore switches use SwitchToggleListener codes 18 to 20.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeIgnoreRingMode),
                scrollView.findViewById(R.id.switchIgnoreRingMode),
                userPreferences.isIgnoreRingMode(),
                new SwitchToggleListener(this, 18), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeIgnoreVibrateMode),
                scrollView.findViewById(R.id.switchIgnoreVibrateMode),
                userPreferences.isIgnoreVibrateMode(),
                new SwitchToggleListener(this, 19), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeIgnoreSilenceMode),
                scrollView.findViewById(R.id.switchIgnoreSilenceMode),
                userPreferences.isIgnoreSilenceMode(),
                new SwitchToggleListener(this, 20), null);
        // Check boxes bound with a listener, codes 21 and 22.
        DialogUtils.bindCheckBox(scrollView.findViewById(R.id.checkBoxIgnoreNotifAndroidAuto), userPreferences.isIgnoreNotifAndroidAuto(),
                new SwitchToggleListener(this, 21));
        DialogUtils.bindCheckBox(scrollView.findViewById(R.id.checkBoxIgnoreNotifDigitalWellbeing), userPreferences.isIgnoreNotifDigitalWellbeing(),
                new SwitchToggleListener(this, 22));
        // Bound before updateIgnoreScreenUnlockedVisibility, which reads this switch.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeIgnoreAllNotificationScreenOn),
                scrollView.findViewById(R.id.switchIgnoreAllNotificationScreenOn),
                userPreferences.isIgnoreAllNotificationScreenOn(),
                new SwitchToggleListener(this, 23), null);
        updateIgnoreScreenUnlockedVisibility();
        // The "unlocked" check box is seeded and then given SwitchToggleListener code 24.
        CompoundButton checkIgnoreUnlocked = (CompoundButton) scrollView.findViewById(R.id.checkIgnoreAllNotificationScreenUnlocked);
        checkIgnoreUnlocked.setChecked(userPreferences.isIgnoreAllNotificationScreenUnlocked());
        checkIgnoreUnlocked.setOnCheckedChangeListener(new SwitchToggleListener(this, 24));

        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeRemindScreenOn),
                scrollView.findViewById(R.id.switchRemindScreenOn),
                userPreferences.isRemindScreenOn(),
                new SwitchToggleListener(this, 25), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeContinueRemindAfterUnlock),
                scrollView.findViewById(R.id.switchContinueRemindAfterUnlock),
                userPreferences.isContinueRemindAfterUnlock(),
                new SwitchToggleListener(this, 26), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeTransliterationText),
                scrollView.findViewById(R.id.switchTransliterationText),
                userPreferences.isTransliterationText(),
                new SwitchToggleListener(this, 27), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeCleanUpText),
                scrollView.findViewById(R.id.switchCleanUpText),
                !userPreferences.isCleanUpTextDisabled(),
                new SwitchToggleListener(this, 28), null);
        // The check box is hidden without a custom font, but it is still seeded below.
        if (!userPreferences.supportsCustomFont()) {
            scrollView.findViewById(R.id.checkBoxEmojiUnsupported).setVisibility(View.GONE);
        }
        // Inverted: checked means the emoji handling is not disabled.
        CompoundButton checkBoxEmojiUnsupported = (CompoundButton) scrollView.findViewById(R.id.checkBoxEmojiUnsupported);
        checkBoxEmojiUnsupported.setChecked(!userPreferences.isEmojiUnsupportedDisabled());
        checkBoxEmojiUnsupported.setOnCheckedChangeListener(new SwitchToggleListener(this, 29));
        // From here the listeners switch to SettingsToggleListener, whose codes start again at 0.
        CompoundButton checkBoxEmojiText = (CompoundButton) scrollView.findViewById(R.id.checkBoxEmojiText);
        checkBoxEmojiText.setChecked(userPreferences.isEmojiText());
        checkBoxEmojiText.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
        // The RTL switch must be bound before updateRtlContainer reads it.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeRTLText),
                scrollView.findViewById(R.id.switchRTLText),
                userPreferences.isRtlText(),
                new SettingsToggleListener(this, 1), null);
        // The only call on the instance rather than a static method. It both shows and edits the
        // characters-per-line value in the same view.
        uiHelper.bindNumberInput(scrollView.findViewById(R.id.textViewTextRTLNumberCharactersLineValue), this,
                getString(R.string.characters), new SettingsValueGetter(this, 10),
                new ValueChangeCallback(this, 6),
                scrollView.findViewById(R.id.textViewTextRTLNumberCharactersLineValue), getString(R.string.characters));
        // The same view is passed as row and switch, so each check box acts as its own row.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.checkBoxRTLRightAlign),
                scrollView.findViewById(R.id.checkBoxRTLRightAlign),
                userPreferences.isRtlRightAlign(), new SettingsToggleListener(this, 2), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.checkBoxRTLArabic),
                scrollView.findViewById(R.id.checkBoxRTLArabic),
                !userPreferences.isRtlArabicDisabled(), new SettingsToggleListener(this, 3), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.checkBoxRTLAlignOnly),
                scrollView.findViewById(R.id.checkBoxRTLAlignOnly),
                userPreferences.isRtlAlignOnly(), new SettingsToggleListener(this, 4), null);
        // Sets the RTL container from the switch bound above.
        updateRtlContainer();
        scrollView.findViewById(R.id.buttonCustomFontArabicInstall).setOnClickListener(new SettingsActionClickListener(this, 26));
        scrollView.findViewById(R.id.buttonRTLTutorial).setOnClickListener(new SettingsActionClickListener(this, 27));
        // The Russian font check box follows the same pattern, with SettingsToggleListener code 5.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.checkCustomFontRussian),
                scrollView.findViewById(R.id.checkCustomFontRussian),
                userPreferences.isCustomFontRussian(), new SettingsToggleListener(this, 5), null);
        // Returns the found view so the click listener can be attached in the same statement. The
        // install button also gets its own listener next.
        DialogUtils.showContainerAndFind(R.id.buttonCustomFontRussianInstall, View.GONE, R.id.imageViewCustomFontRussian,
                scrollView).setOnClickListener(new SettingsActionClickListener(this, 28));
        scrollView.findViewById(R.id.buttonCustomFontRussianInstall).setOnClickListener(new SettingsActionClickListener(this, 29));
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.checkCustomFontEmoji),
                scrollView.findViewById(R.id.checkCustomFontEmoji),
                userPreferences.isCustomFontEmoji(), new SettingsToggleListener(this, 6), null);
        // The emoji counterpart of the Russian font install pair.
        DialogUtils.showContainerAndFind(R.id.buttonCustomFontEmoticonsInstall, View.GONE, R.id.imageViewCustomFontEmoji,
                scrollView).setOnClickListener(new SettingsClickListener4(this, 0));
        scrollView.findViewById(R.id.buttonCustomFontEmoticonsInstall).setOnClickListener(new SettingsClickListener4(this, 1));
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeUpperCaseText),
                scrollView.findViewById(R.id.switchUpperCaseText),
                userPreferences.isUpperCaseText(), new SettingsToggleListener(this, 7), null);
        scrollView.findViewById(R.id.relativeReplaceText).setOnClickListener(new SettingsClickListener4(this, 2));
        scrollView.findViewById(R.id.relativeAlwaysAllowedNames).setOnClickListener(new SettingsClickListener4(this, 3));
        // May be missing. The listener is attached only when it exists.
        CompoundButton switchNotificationAlternative = (CompoundButton) scrollView.findViewById(R.id.switchAlwaysAllowedNames);
        if (switchNotificationAlternative != null) {
            switchNotificationAlternative.setOnCheckedChangeListener(new SettingsToggleListener(this, 8));
        }
        // Runs after the listener is attached, so a setChecked that changes the state calls
        // SettingsToggleListener code 8.
        updateAlwaysAllowedNames();
        // Force text mode and keep-on-watch use SettingsToggleListener codes 9 and 10.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeForceNotificationTextMode),
                scrollView.findViewById(R.id.switchForceNotificationText),
                userPreferences.isForceNotificationText(), new SettingsToggleListener(this, 9), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeKeepNotificationWatch),
                scrollView.findViewById(R.id.switchKeepNotificationWatch),
                userPreferences.isKeepNotificationWatch(), new SettingsToggleListener(this, 10), null);
        // The delay row opens SettingsClickListener4 code 4, and its value text is filled next.
        scrollView.findViewById(R.id.relativeNotificationTextMultipleDelay).setOnClickListener(new SettingsClickListener4(this, 4));
        updateTextMultipleDelayValue();
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeTurnScreenOnWatch),
                scrollView.findViewById(R.id.switchTurnWatchScreenOn),
                !userPreferences.isTurnWatchScreenOnDisabled(), new SettingsToggleListener(this, 11), null);
        // The watch-screen row shows only on that device type.
        if (!userPreferences.isZeppOsDevice()) {
            DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relativeTurnScreenOnWatch));
        }

        // Screen-on and force mode use SettingsToggleListener codes 12 and 13.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeTurnScreenOnNotification),
                scrollView.findViewById(R.id.switchTurnScreenOn),
                userPreferences.isTurnScreenOn(), new SettingsToggleListener(this, 12), null);
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeForceMode),
                scrollView.findViewById(R.id.switchForceMode),
                userPreferences.isForceMode(), new SettingsToggleListener(this, 13), null);

        // With text notifications supported, the force hint is hidden and the sleeping-time
        // display rows depend on force-mode support. Without them, the display rows and the
        // text-processing rows are all hidden.
        if (userPreferences.supportsTextNotifications()) {
            scrollView.findViewById(R.id.textViewForceModeHint).setVisibility(View.GONE);
            // Force mode is hidden when it is unsupported.
            if (userPreferences.isForceModeUnsupported()) {
                DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relativeForceMode));
            }
            if (!userPreferences.isForceModeUnsupported()) {
                String emptyValue = Constants.DEFAULT;
            } else {
                // Unsupported force mode hides the six sleeping-time display views, weekday and
                // weekend.
                DialogUtils.setVisibilities(scrollView, R.id.lineSeparatorSleepingTime, View.GONE,
                        R.id.textViewSleepingTimeDisableDisplayHint, View.GONE);
                DialogUtils.setVisibilities(scrollView, R.id.switchSleepingTimeDisableDisplay, View.GONE,
                        R.id.lineSeparatorSleepingTimeWeekend, View.GONE);
                DialogUtils.setVisibilities(scrollView, R.id.textViewSleepingTimeDisableDisplayWeekendHint, View.GONE,
                        R.id.switchSleepingTimeDisableDisplayWeekend, View.GONE);
            }
        } else {
            // The same six views as in the unsupported force-mode case.
            DialogUtils.setVisibilities(scrollView, R.id.lineSeparatorSleepingTime, View.GONE,
                    R.id.textViewSleepingTimeDisableDisplayHint, View.GONE);
            DialogUtils.setVisibilities(scrollView, R.id.switchSleepingTimeDisableDisplay, View.GONE,
                    R.id.lineSeparatorSleepingTimeWeekend, View.GONE);
            DialogUtils.setVisibilities(scrollView, R.id.textViewSleepingTimeDisableDisplayWeekendHint, View.GONE,
                    R.id.switchSleepingTimeDisableDisplayWeekend, View.GONE);
            // Text handling rows are hidden in pairs, including the modded firmware row.
            DialogUtils.setVisibilities(scrollView, R.id.relativeTransliterationText, View.GONE, R.id.relativeRTLText, View.GONE);
            DialogUtils.setVisibilities(scrollView, R.id.relativeCleanUpText, View.GONE, R.id.relativeModdedFirmware, View.GONE);
            DialogUtils.setVisibilities(scrollView, R.id.relativeUpperCaseText, View.GONE, R.id.relativeReplaceText, View.GONE);
            scrollView.findViewById(R.id.textViewForceModeWarning).setVisibility(View.GONE);
            DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relativeForceNotificationTextMode));
            DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relativeForceMode));
        }

        // The modded firmware section is hidden once both custom font containers are hidden.
        boolean emojiFontHidden;
        // emojiFontHidden is false only when there is no custom font support and force mode is
        // unsupported. In every other case the emoji container is hidden and the flag is true.
        if (!userPreferences.supportsCustomFont()) {
            // In this case the emoji container is left as it is.
            if (userPreferences.isForceModeUnsupported()) {
                emojiFontHidden = false;
            } else {
                scrollView.findViewById(R.id.containerCustomFontEmoji).setVisibility(View.GONE);
                emojiFontHidden = true;
            }
        } else {
            scrollView.findViewById(R.id.containerCustomFontEmoji).setVisibility(View.GONE);
            emojiFontHidden = true;
        }
        // true when the Russian container was hidden for lack of support.
        boolean russianFontHidden;
        if (!userPreferences.supportsCustomFontRussian()) {
            scrollView.findViewById(R.id.containerCustomFontRussian).setVisibility(View.GONE);
            russianFontHidden = true;
        } else {
            russianFontHidden = false;
        }
        // && binds tighter than ||, so this reads as (both hidden) or unsupported; e.g. emoji
        // hidden with Russian shown still keeps the section unless modded firmware is unsupported.
        if (emojiFontHidden && russianFontHidden || userPreferences.isModdedFirmwareUnsupported()) {
            scrollView.findViewById(R.id.relativeModdedFirmware).setVisibility(View.GONE);
            DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relativeModdedFirmwareSettings));
        }

        // With a vibration pattern, the force text and delay rows are hidden.
        if (!userPreferences.hasNotificationVibrationPattern()) {
            String emptyValue = Constants.DEFAULT;
        } else {
            DialogUtils.setVisibilities(scrollView, R.id.relativeForceNotificationTextMode, View.GONE,
                    R.id.relativeNotificationTextMultipleDelay, View.GONE);
        }

        // With a pattern, the bar shows the stored notification vibration. Without one, the
        // default-vibration and clear rows are hidden.
        if (userPreferences.hasNotificationVibrationPattern()) {
            String emptyValue = Constants.DEFAULT;
            CustomVibrationBar bar = (CustomVibrationBar) findViewById(R.id.vibrationNotificationBar);
            if (bar != null) {
                bar.setVibratePattern(UserPreferences.getInstance(this).getNotificationVibration().getPattern());
            }
        } else {
            // Without a pattern, the phone-clear row is hidden as well.
            DialogUtils.setVisibilities(scrollView, R.id.relativeNotificationVibrationDefault, View.GONE,
                    R.id.relativeNotificationsClear, View.GONE);
            DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relativeNotificationPhoneClear));
        }

        // Always hidden, though its switch is bound above.
        DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relativeKeepNotificationWatch));

        // The customize icons row needs builder support.
        if (!userPreferences.hasBuilderSupport()) {
            DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relativeCustomizeIcons));
        }

        // Bound and then always hidden.
        DialogUtils.bindSwitch(scrollView.findViewById(R.id.relativeStratosNotificationAlternative),
                scrollView.findViewById(R.id.switchStratosNotificationAlternative),
                userPreferences.isStratosNotificationAlternative(), new SettingsToggleListener(this, 14), null);
        DialogUtils.setVisibility(View.GONE, scrollView.findViewById(R.id.relativeStratosNotificationAlternative));
    }

    /**
     * Shows the stored key, or the "missing" text in parentheses. TextUtils.isEmpty treats null
     * and "" the same.
     */
    public final void showAuthKey () {
        String authKey = UserPreferences.getInstance(this).getAuthKey();
        // Covers both null and empty keys.
        if (TextUtils.isEmpty(authKey)) {
            authKey = "(" + getString(R.string.missing) + ")";
        }
        ((TextView) findViewById(R.id.textViewAuthKeyValue)).setText(authKey);
    }

    /**
     * Shows the detected model as its code, " - " and its display name, and the firmware version
     * through String.valueOf.
     */
    public final void showBandInfo () {
        // detectModel is called with true and the current preferences.
        DeviceModel bandInfo = DeviceModel.detectModel(true, UserPreferences.getInstance(getApplicationContext()));
        ((TextView) findViewById(R.id.textViewBandIdentifierValue)).setText(bandInfo.code + " - " + DeviceModel.getDisplayName(bandInfo));
        ((TextView) findViewById(R.id.textViewFirmwareVersionValue)).setText(String.valueOf(UserPreferences.getInstance(getApplicationContext()).getFirmwareVersion()));
    }
}
