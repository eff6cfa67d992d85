package com.mc.miband1.ui.settings;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.modelXHelper.SettingsHelper;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import unnamed.AutoReconnectOption;
import unnamed.BaseActivity;
import unnamed.CallerNameFieldOption;
import unnamed.ContactDialogListener;
import unnamed.DatabaseHelper;
import unnamed.DeviceCompat;
import unnamed.HealthProtocolOption;
import unnamed.IntentHelper;
import unnamed.MiFitHelper;
import unnamed.NakImportTask;
import unnamed.PackageNames;
import unnamed.PermissionDeniedAction;
import unnamed.PermissionGrantedAction;
import unnamed.PermissionRequest;
import unnamed.PermissionResultHandler;
import unnamed.PermissionUtils;
import unnamed.SettingsActivityCallback;
import unnamed.SettingsCallback;
import unnamed.SettingsChangeListener;
import unnamed.SettingsCheckedListener;
import unnamed.SettingsImportTask;
import unnamed.SettingsImporter;
import unnamed.SettingsOptionSetter;
import unnamed.SettingsValueGetter;
import unnamed.SettingsValueSetter;
import unnamed.SettingsViewHelper;

public class SettingsActivity extends BaseActivity implements SettingsChangeListener {

    public static final int DEFAULT_ZERO = 0;

    public ProgressDialog progressDialog;

    public int forceInstallMode;

    public final SettingsActivityCallback activityCallback = new SettingsActivityCallback(this, 1);

    /**
     * Returns without doing anything if the activity is closing or the uri is null. The import
     * runs on a background thread, and which task runs depends on whether the file looks like a
     * NAK backup.
     */
    public final void importSettings(Uri intent, final boolean zeppImporterOnSuccess) {
        if (!isDestroyed() && !isFinishing() && intent != null) {
            // Without the Bluetooth connect permission, this call only starts the permission
            // request and returns. The uri and flag are handed to the granted action, so nothing
            // is imported here.
            if (!PermissionUtils.hasBluetoothConnectPermission(this)) {
                // The Bluetooth connect permission is requested before importing
                PermissionGrantedAction onGranted = new PermissionGrantedAction(this, intent, zeppImporterOnSuccess, 15);
                PermissionDeniedAction onDenied = new PermissionDeniedAction(3);
                PermissionRequest request = PermissionRequest.with(this);
                request.permissions = (List) Arrays.asList(new String[]{"android.permission.BLUETOOTH_CONNECT"});
                request.callback = new PermissionResultHandler(22, this, onGranted, onDenied);
                request.autoRequest = true;
                request.request();
                return;
            }
            // The field holds only one dialog, so a dialog that is still showing is dismissed
            // before the reference is replaced. Otherwise it would stay on screen with nothing
            // pointing to it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(SettingsActivity.this);
            progressDialog.setTitle(getString(R.string.settings_import_progress_title));
            progressDialog.setMessage(getString(R.string.settings_import_stage_opening));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user cannot dismiss it while the import thread is still
            // working.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Bound to the main looper and passed to both tasks, so they can post results back to
            // the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            SettingsImporter settings = new SettingsImporter(UserPreferences.getInstance(getApplicationContext()));
            // The passkey is read here on the calling thread, before either thread starts.
            final String passkey = UserPreferences.getInstance(getApplicationContext()).getPasskey();

            // Both threads are built, but only one is ever started, as chosen below.
            Thread miPrefs210 = new Thread(new SettingsImportTask(this, intent, handler, passkey, settings));

            Thread miPrefs = new Thread(new NakImportTask(this, zeppImporterOnSuccess, intent, handler, settings));

            // A NAK backup is recognised by its extension or, failing that, by its content
            boolean isNakExtension = intent.toString().toLowerCase().contains(".nak");
            boolean isNakZip = false;
            if (!isNakExtension) {
                try {
                    // The content is probed only when the name does not match. Any exception while
                    // opening or reading counts as not NAK, so the plain settings import runs.
                    isNakZip = IntentHelper.isNakArchive(getContentResolver().openInputStream(intent));
                } catch (Exception ignored) {
                }
            } else {
                isNakZip = true;
            }

            if (isNakZip) {
                miPrefs.start();
            } else {
                miPrefs210.start();
            }
        }
    }

    /**
     * A null or blank detail string shows only the hint. If the dialog cannot be built or shown,
     * the details alone go to showMessage, even when they are null.
     */
    public final void showImportError(String details) {
        try {
            String hint = getString(R.string.settings_import_error_hint);
            String message;
            if (details != null && !details.trim().isEmpty()) {
                message = hint + "\n\n" + details;
            } else {
                message = hint;
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.settings_import_error_title))
                    .setMessage(message)
                    .setNegativeButton(getString(R.string.contact_me), new ContactDialogListener(4, this, details));
            builder.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
            builder.show();
        } catch (Exception e) {
            IntentHelper.showMessage(getApplicationContext(), details);
        }
    }

    public final void importTcxGpx(Uri data) {
        DatabaseHelper sqDbHelper = new DatabaseHelper();
        // Any status other than status(1) counts as the database being present.
        boolean databasePresent = sqDbHelper.checkStatus(getApplicationContext(), false) != DatabaseHelper.status(1);

        if (databasePresent) {
            Toast.makeText(SettingsActivity.this, R.string.loading, Toast.LENGTH_LONG).show();

            progressDialog = new ProgressDialog(SettingsActivity.this);
            progressDialog.setTitle(getString(R.string.externalsync_import_tcx_gpx));
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Unlike the settings import dialog, this one can be cancelled by the user.
            progressDialog.setCancelable(true);
            progressDialog.show();

            // Only sends the uri as an extra on this intent; no import work happens in this
            // method.
            Intent dataIntent = IntentHelper.createIntent("274bd823-a42a-4df0-8607-3ca88dcd147d");
            dataIntent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", data);
            IntentHelper.sendIntent(getApplicationContext(), dataIntent);
        } else {
            WorkoutDetailsActivity.showDatabaseUnavailable(this);
        }
    }

    public final void initSettingsViews() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        SettingsViewHelper.INSTANCE.bindNumberPicker(findViewById(R.id.relativeAutoStart), this,
                getString(R.string.app_remind_sec),
                new SettingsValueGetter(this, 5),
                new SettingsValueSetter(this, 4),
                findViewById(R.id.textViewAutoStartValue),
                getString(R.string.seconds),
                getString(R.string.disabled),
                false);

        // The switch is on when syncing is not disabled, so it shows the inverse of the stored
        // flag.
        SettingsViewHelper.bindSwitch(findViewById(R.id.relativeSyncMiBandData), findViewById(R.id.switchSyncMiBand), !userPreferences.isSyncMiBandDisabled());
        SettingsViewHelper.bindSwitch(findViewById(R.id.relativeSaveNotifyLog), findViewById(R.id.switchSaveNotifyLog), userPreferences.isSaveNotifyLog());

        findViewById(R.id.buttonNotifyLogOpen).setOnClickListener(new SettingsCallback(this, 11));
        findViewById(R.id.relativeSyncMiBandLog).setOnClickListener(new SettingsCallback(this, 12));
        // The click listener is attached even when the row is hidden.
        if (!userPreferences.isMiBandMode()) {
            SettingsViewHelper.setVisibility(View.GONE, findViewById(R.id.relativeSyncMiBandLog));
        }

        View relativeSyncZeppOSChipLog = findViewById(R.id.relativeSyncZeppOSChipLog);
        if (userPreferences.isZeppOS()) {
            relativeSyncZeppOSChipLog.setVisibility(View.VISIBLE);
        } else {
            relativeSyncZeppOSChipLog.setVisibility(View.GONE);
        }
        relativeSyncZeppOSChipLog.setOnClickListener(new SettingsCallback(this, 13));

        View relativeZeppOSLogCapture = findViewById(R.id.relativeZeppOSLogCapture);
        // The capture row needs both ZeppOS and the stored flag. The state below is refreshed
        // either way, with 0 when nothing is stored.
        if (userPreferences.isZeppOS() && SettingsHelper.getBoolean("a3a9b995-7790-42b3-aa5a-a42fb332f4a6")) {
            relativeZeppOSLogCapture.setVisibility(View.VISIBLE);
        } else {
            relativeZeppOSLogCapture.setVisibility(View.GONE);
        }
        updateZeppOsLogCaptureUi(SettingsHelper.getInt("3fcecb61-2245-4dce-889b-5aca74bf8185", 0));
        findViewById(R.id.buttonZeppOSLogCapture).setOnClickListener(new SettingsCallback(this, 14));

        // Keeps the value read when the views are built; later changes to the preference are not
        // reflected here.
        forceInstallMode = userPreferences.getMiFitInstalledForce();
        // Labels depend on which companion app is installed
        String[] forceInstallValues = new String[3];
        forceInstallValues[0] = getString(R.string.mifit_force_default);
        if (IntentHelper.isPackageInstalled(this, PackageNames.ZEPP)) {
            forceInstallValues[1] = getString(R.string.zepp_force_installed);
            forceInstallValues[2] = getString(R.string.zepp_force_not_installed);
        } else if (IntentHelper.isPackageInstalled(this, PackageNames.XIAOMI_WEARABLE)) {
            forceInstallValues[1] = getString(R.string.xiaomi_wearable_force_installed);
            forceInstallValues[2] = getString(R.string.xiaomi_wearable_force_not_installed);
        } else if (IntentHelper.isPackageInstalled(this, PackageNames.MI_FITNESS)) {
            forceInstallValues[1] = "Mi Fitness installed";
            forceInstallValues[2] = "Mi Fitness not installed";
        } else {
            forceInstallValues[1] = getString(R.string.mifit_force_installed);
            forceInstallValues[2] = getString(R.string.mifit_force_not_installed);
        }

        SettingsViewHelper.bindChoiceDialog(this, findViewById(R.id.relativeMiFitInstalledForce),
                new SettingsValueGetter(this, 6),
                forceInstallValues,
                0,
                findViewById(R.id.textViewMiFitInstalledForceValue),
                new SettingsValueSetter(this, 5));
        updateMiFitInstalledUi();

        SettingsViewHelper.bindCheckBox(findViewById(R.id.checkBoxMiFitForce), userPreferences.isMiFitForce(), null);
        SettingsViewHelper.bindCheckBox(findViewById(R.id.checkBoxXiaomiWearableForce), userPreferences.isXiaomiWearableForce(), null);

        CompoundButton switchUntmanaged = (CompoundButton) findViewById(R.id.switchUnmanageConnection);
        // Checked means the connection is not managed, the inverse of the stored flag.
        switchUntmanaged.setChecked(!userPreferences.isConnectionManaged());
        switchUntmanaged.setOnCheckedChangeListener(new SettingsCheckedListener(this, 7));

        Spinner spinnerAutoReconnectInterval = (Spinner) findViewById(R.id.spinnerAutoReconnectInterval);
        // The option lists are static and built once per process; later screens reuse the same
        // instances. Their order defines the positions used below.
        if (AutoReconnectOption.options == null) {
            AutoReconnectOption.options = new ArrayList<>();
            AutoReconnectOption.options.add(new AutoReconnectOption(0));
            AutoReconnectOption.options.add(new AutoReconnectOption(1));
            AutoReconnectOption.options.add(new AutoReconnectOption(2));
            AutoReconnectOption.options.add(new AutoReconnectOption(3));
            AutoReconnectOption.options.add(new AutoReconnectOption(4));
        }
        ArrayAdapter<AutoReconnectOption> adapter =
                new ArrayAdapter<> (this, R.layout.simple_list_item_1, AutoReconnectOption.options);

        spinnerAutoReconnectInterval.setAdapter(adapter);
        // The interval is stored in milliseconds. For example, 60 * 5 * 1000 = 300000 (5 min) maps
        // to position 1. Positions are 3, 5, 10, 20 and 30 minutes for 0 to 4. Any other stored
        // value selects position 1.
        int interval = userPreferences.getAutoReconnectInterval();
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
        // Guards against the adapter holding fewer entries than the mapped position.
        if (intervalSelection < spinnerAutoReconnectInterval.getAdapter().getCount()) {
            spinnerAutoReconnectInterval.setSelection(intervalSelection, false);
        }

        CheckBox checkBoxBluetoothAskTurnDisable = (CheckBox) findViewById(R.id.checkBoxBluetoothAskTurnDisable);
        checkBoxBluetoothAskTurnDisable.setChecked(userPreferences.isBluetoothAskTurnDisable());

        CheckBox checkBoxWaitBluetoothSearch = ((CheckBox) findViewById(R.id.checkBoxWaitBluetoothSearch));
        checkBoxWaitBluetoothSearch.setChecked(userPreferences.isWaitBluetoothSearch());
        findViewById(R.id.imageViewWaitBluetoothSearchHint).setOnClickListener(new SettingsCallback(this, 15));

        CheckBox checkBoxSkipBluetoothSearch = ((CheckBox) findViewById(R.id.checkBoxSkipBluetoothSearch));
        checkBoxSkipBluetoothSearch.setChecked(userPreferences.isSkipBluetoothSearch());
        findViewById(R.id.imageViewSkipBluetoothSearchHint).setOnClickListener(new SettingsCallback(this, 16));

        CheckBox checkBoxWaitMiFitConnection = ((CheckBox) findViewById(R.id.checkBoxWaitMiFitConnection));
        // Checked means waiting for the Mi Fit connection, the inverse of the stored "skip" flag.
        checkBoxWaitMiFitConnection.setChecked(!userPreferences.isSkipWaitMiFitConnection());
        findViewById(R.id.imageViewWaitMiFitConnectionHint).setOnClickListener(new SettingsCallback(this, 17));

        CheckBox checkBoxBandBatterySaving = ((CheckBox) findViewById(R.id.checkBoxBandBatterySaving));
        checkBoxBandBatterySaving.setChecked(userPreferences.isBandBatterySaving());
        findViewById(R.id.imageViewBandBatterySaving).setOnClickListener(new SettingsCallback(this, 18));

        CheckBox checkBoxBand42 = ((CheckBox) findViewById(R.id.checkBoxBandBluetooth42));
        checkBoxBand42.setChecked(userPreferences.isBandBluetooth42());
        findViewById(R.id.imageViewBluetooth42).setOnClickListener(new SettingsCallback(this, 19));

        SettingsViewHelper.bindSwitch(findViewById(R.id.textViewAutoEnableBluetoothApp), findViewById(R.id.switchAutoEnableBluetoothApp), userPreferences.isAutoEnableBluetoothApp());
        SettingsViewHelper.bindSwitch(findViewById(R.id.textViewAutoEnableBluetoothNotif), findViewById(R.id.switchAutoEnableBluetoothNotif), userPreferences.isAutoEnableBluetoothNotif());

        if (HealthProtocolOption.options == null) {
            HealthProtocolOption.options = new ArrayList<>();
            HealthProtocolOption.options.add(new HealthProtocolOption(0));
            HealthProtocolOption.options.add(new HealthProtocolOption(1));
            HealthProtocolOption.options.add(new HealthProtocolOption(2));
            HealthProtocolOption.options.add(new HealthProtocolOption(3));
        }
        SettingsViewHelper.INSTANCE.bindOptionDialog(this, findViewById(R.id.relativeSimpleHealthProtocol),
                new SettingsValueGetter(this, 7),
                HealthProtocolOption.options,
                findViewById(R.id.textViewSimpleHealthProtocol),
                new SettingsOptionSetter(this, 2));

        if (CallerNameFieldOption.options == null) {
            CallerNameFieldOption.options = new ArrayList<>();
            CallerNameFieldOption.options.add(new CallerNameFieldOption(0));
            CallerNameFieldOption.options.add(new CallerNameFieldOption(1));
            CallerNameFieldOption.options.add(new CallerNameFieldOption(2));
            CallerNameFieldOption.options.add(new CallerNameFieldOption(3));
            CallerNameFieldOption.options.add(new CallerNameFieldOption(4));
        }
        SettingsViewHelper.INSTANCE.bindOptionDialog(this, findViewById(R.id.relativeCallerNameField),
                new SettingsValueGetter(this, 8),
                CallerNameFieldOption.options,
                findViewById(R.id.textViewCallerNameFieldValue),
                new SettingsOptionSetter(this, 3));
        SettingsViewHelper.bindSwitchWithListener(findViewById(R.id.relativeMiFitAutostart), findViewById(R.id.switchMiFitAutostart), userPreferences.isMiFitAutostart(),
                new SettingsCheckedListener(this, 8),
                null);


        boolean miFitInstalled = MiFitHelper.isInstalled(getApplicationContext(), false);
        // Autostart and the wait-for-Mi-Fit option are shown only in Mi Band mode with Mi Fit
        // installed.
        if (!userPreferences.isMiBandMode() || !miFitInstalled) {
            SettingsViewHelper.setVisibility(View.GONE, findViewById(R.id.relativeMiFitAutostart));
            findViewById(R.id.containerWaitMiFitConnection).setVisibility(View.GONE);
        }
        // Outside Mi Band mode the Bluetooth 4.2 option is always hidden. In Mi Band mode it is
        // hidden when unsupported or when DeviceCompat asks for it.
        if (!userPreferences.isMiBandMode()) {
            findViewById(R.id.relativeNotificationHideButton).setVisibility(View.GONE);
            findViewById(R.id.containerBluetooth42).setVisibility(View.GONE);
        } else if (!userPreferences.isBluetooth42Supported() || DeviceCompat.shouldHideBluetooth42(getApplicationContext(), true)) {
            findViewById(R.id.containerBluetooth42).setVisibility(View.GONE);
        }
        if (!userPreferences.isBandBatterySavingSupported()) {
            findViewById(R.id.containerBandBatterySaving).setVisibility(View.GONE);
        }

        // On Android 12 (API 31) and later, the auto-enable Bluetooth group is always hidden,
        // whatever the stored preferences are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SettingsViewHelper.setVisibility(View.GONE, findViewById(R.id.relativeAutoEnableBluetoothAll));
        }
    }

}
