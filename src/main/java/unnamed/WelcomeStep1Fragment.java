/*
 * Runs the first welcome step, which finds a band, stores its address and name, and then tells the
 * host step controller (a MediaController2) that the step is done. setupStepViews resets the
 * stored address, wires the buttons, registers a Bluetooth receiver and an app receiver, and asks
 * for permissions. Later results come through onActivityResult and the permission callbacks, which
 * lead either to a dialog of bonded devices or to a scan with follow-up runnables at 14, 28 and 42
 * seconds. A matching device ends in stopSearch(true). The handlers, the three timers,
 * receiversRegistered and callback are shared across these paths. onCreate must run before any
 * search, because mainHandler is used without a null check.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.LinkedHashSet;
import android.content.pm.PackageManager;

public class WelcomeStep1Fragment extends Fragment implements WelcomeStep,
        ActivityHost {

    public static final int INITIAL_STATE = 0;
    /**
     * Passed to matchesDevice on every discovery, and cleared before a manually picked device is
     * checked in onActivityResult.
     */
    public final ArrayList deviceList = new ArrayList();
    /**
     * Created in onCreate. It carries the three delayed StepRunnables, and both startSearch and
     * stopSearch clear it.
     */
    public Handler mainHandler;
    /**
     * Recreated on each showPairedDevices call that finds Bluetooth enabled. It holds a single
     * 10-second HeartDataRunnable.
     */
    public Handler timeoutHandler;
    /**
     * stopSearch sets this to true, and nothing in this class clears it.
     */
    public boolean cancelled = false;
    /**
     * Starts at 0 and is set to 1 only by stopSearch(true). Once it is 1, getSearchStatus returns
     * null and triggers nothing.
     */
    public int searchState;
    /**
     * Set in onAttach and cleared in onDetach. stopSearch and setupStepViews check it for null,
     * while onCreateView, showPairedDevices and skipToLastStep use it directly.
     */
    public MediaController2 callback;
    /**
     * retryTimer and periodicTimer are created in restartBluetoothAndRetry. scanTimer is created
     * in onDeviceDiscovered, and stopSearch and releaseResources both cancel it.
     */
    public Timer retryTimer;
    public Timer periodicTimer;
    public Timer scanTimer;
    public long scanStartTime;

    public AlertDialog deviceListDialog;
    public AlertDialog gpsDialog;
    /**
     * Guards only bluetoothReceiver. appReceiver is registered on every setupStepViews call and
     * unregistered without this check.
     */
    public boolean receiversRegistered;
    public boolean permissionWarningShown;
    /**
     * Names already reported as invalid. Each name is toasted once unless the caller forces the
     * toast.
     */
    public final ArrayList notifiedNames = new ArrayList();

    /**
     * Mode 0 is registered for the three app actions and mode 1 for device-found and adapter-state
     * broadcasts in setupStepViews.
     */
    public final StepReceiver appReceiver = new StepReceiver(this, 0);
    public final StepReceiver bluetoothReceiver = new StepReceiver(this, 1);

    /**
     * Ends the current search. With finish true, it also marks the step finished and notifies the
     * host. The scan is stopped even when the fragment has no context, but every other cleanup
     * step needs one.
     */
    public final void stopSearch(boolean finish) {
        BluetoothState.INSTANCE.stopScan();
        Context context = this.getContext();
        if (context != null) {
            AlertDialog deviceListDialog = this.deviceListDialog;
            if (deviceListDialog != null && deviceListDialog.isShowing()) {
                this.deviceListDialog.dismiss();
            }

            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // both calls swallow exceptions. That lets this method run after releaseResources or
            // before any registration.
            this.receiversRegistered = false;
            this.mainHandler.removeCallbacksAndMessages(null);
            Handler timeoutHandler = this.timeoutHandler;
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }

            try {
                context.unregisterReceiver(this.bluetoothReceiver);
            } catch (Exception ignored) {
            }

            try {
                context.unregisterReceiver(this.appReceiver);
            } catch (Exception ignored) {
            }

            this.cancelled = true;
            Timer scanTimer = this.scanTimer;
            if (scanTimer != null) {
                scanTimer.cancel();
                this.scanTimer.purge();
            }

            // Clearing the remembered ignored device means the next showPairedDevices skips adding
            // it, because it only adds that entry when the stored MAC is non-empty.
            PreferenceStore.putString(this.getContext(), "pairDeviceIgnoreLast_Name", "");
            PreferenceStore.putString(this.getContext(), "pairDeviceIgnoreLast_MAC", "");
            // Only the finishing path sets searchState and calls the host. The host calls are
            // skipped entirely when callback is null, and release() is called only when
            // getCurrentPosition() is 0.
            if (finish) {
                this.searchState = 1;
                MediaController2 host = this.callback;
                if (host != null) {
                    releaseResources();
                    host.setLooping(false);
                    host = this.callback;
                    host.setMuted(false);
                    host = this.callback;
                    if (host.getCurrentPosition() == 0) {
                        host = this.callback;
                        host.release();
                    }
                }
            }
        }

    }

    /**
     * Does nothing when detached, without a context, or with a null view. If Bluetooth is off, it
     * asks the user to enable it with request 10027, and onActivityResult calls this method again
     * once the adapter is on.
     */
    public final void showPairedDevices(View view) {
        if (!this.isDetached() && this.getContext() != null) {
            if (view != null) {
                if (!BluetoothState.isEnabled()) {
                    try {
                        this.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 10027);
                    } catch (Exception ignored) {
                    }
                } else {
                    Handler previousHandler = this.timeoutHandler;
                    if (previousHandler != null) {
                        previousHandler.removeCallbacksAndMessages(null);
                    }

                    // Replacing the handler after clearing the old one keeps at most one 10-second
                    // timeout pending from this method.
                    this.timeoutHandler = new Handler(Looper.getMainLooper());
                    Runnable timeoutRunnable = new HeartDataRunnable(this, 7);
                    this.timeoutHandler.postDelayed(timeoutRunnable, 10000L);

                    String ignoredName = PreferenceStore.getString(this.getContext(), "pairDeviceIgnoreLast_Name");
                    String ignoredMac = PreferenceStore.getString(this.getContext(), "pairDeviceIgnoreLast_MAC");
                    ArrayList devices = new ArrayList();

                    try {
                        // A failure while reading bonded devices is logged, and the list keeps
                        // whatever was collected before it. Duplicates are dropped through
                        // contains, which relies on DeviceItem's equals.
                        for (BluetoothDevice device : (List<BluetoothDevice>) BluetoothDeviceUtils.getBondedDevices(0, this.getContext())) {
                            DeviceItem item = new DeviceItem(device);
                            if (!devices.contains(item)) {
                                devices.add(item);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // The remembered ignored device is offered again even if it is no longer
                    // bonded, so the user can still pick it from the list.
                    if (!TextUtils.isEmpty(ignoredMac)) {
                        DeviceItem item = new DeviceItem(ignoredName, ignoredMac);
                        if (!devices.contains(item)) {
                            devices.add(item);
                        }
                    }

                    if (devices.size() >= 1) {
                        CharSequence[] items = new CharSequence[devices.size()];
                        int index = 0;

                        for (DeviceItem item : (ArrayList<DeviceItem>) devices) {
                            // The label is name, newline, address. Both spans start at the name
                            // length plus one, so they cover only the address. For a name of 4
                            // characters, the italic, 65%-size text starts at index 5 and runs to
                            // the end.
                            SpannableString text = new SpannableString(item.getName() + "\n" + item.address);
                            text.setSpan(new StyleSpan(Typeface.ITALIC), item.getName().length() + 1, text.length(), 0);
                            text.setSpan(new RelativeSizeSpan(0.65F), item.getName().length() + 1, text.length(), 0);
                            items[index] = text;
                            index++;
                        }

                        AlertDialog currentDialog = this.deviceListDialog;
                        // A new dialog opens only when none is showing and the host is at position
                        // 0. Item 0 is preselected. Pair and Ignore share
                        // PairedDeviceClickListener with modes 1 and 0 over the same device list.
                        if ((currentDialog == null || !currentDialog.isShowing()) && this.callback.getCurrentPosition() == 0) {
                            this.deviceListDialog = (new MaterialAlertDialogBuilder(this.getContext())).setTitle(this.getString(R.string.paired_devices_list)).setSingleChoiceItems(items, 0, null).setPositiveButton(R.string.tools_pair, new PairedDeviceClickListener(this, devices, 1)).setNeutralButton(this.getString(R.string.setting_import_backup), new WelcomeDialogClickListener(this, 0)).setNegativeButton(R.string.ignore, new PairedDeviceClickListener(this, devices, 0)).show();
                        }
                    } else {
                        try {
                            LocationManager locationManager = (LocationManager) this.getContext().getSystemService(Context.LOCATION_SERVICE);
                            boolean gpsEnabled = false;

                            try {
                                // If the provider query throws, gpsEnabled stays false, so the
                                // enable-GPS dialog is still shown.
                                gpsEnabled = locationManager.isProviderEnabled("gps");
                            } catch (Exception ignored) {
                            }

                            if (!gpsEnabled) {
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.getContext());
                                builder.setMessage(this.getString(R.string.please_enable_gps));
                                builder.setPositiveButton(this.getString(android.R.string.ok), new WelcomeDialogClickListener(this, 1));
                                builder.setNegativeButton(this.getString(android.R.string.cancel), new DialogClickListener(5));
                                this.gpsDialog = builder.create();
                                this.gpsDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Scanning starts whether or not the GPS dialog was shown, and also after
                        // an exception in the block above, which is only logged.
                        this.startSearch(false);
                    }
                }
            }
        }

    }

    /**
     * Location permissions are always requested. BLUETOOTH_SCAN and BLUETOOTH_CONNECT are added on
     * API 31 and up, and POST_NOTIFICATIONS only when both the device and the app's target SDK are
     * 33 or higher.
     */
    public final void requestLocationPermissions(final View view, final boolean fromVerify) {
        if (this.getContext() != null) {
            if (view != null) {
                ArrayList permissions = new ArrayList();
                permissions.add("android.permission.ACCESS_COARSE_LOCATION");
                permissions.add("android.permission.ACCESS_FINE_LOCATION");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions.add("android.permission.BLUETOOTH_SCAN");
                    permissions.add("android.permission.BLUETOOTH_CONNECT");
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && this.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add("android.permission.POST_NOTIFICATIONS");
                }

                final Handler handler = new Handler(Looper.getMainLooper());
                final Context context = this.getContext();
                PermissionRequest request = PermissionRequest.with(context);
                request.permissions = permissions;
                final LocationPermissionCallback onGranted = new LocationPermissionCallback(this, handler, fromVerify, view);
                // Both callbacks get the same handler, view and flag, but in a different argument
                // order, which selects a different constructor for the denied case.
                final LocationPermissionCallback onDenied = new LocationPermissionCallback(this, handler, view, fromVerify);
                // The answer goes to the granted or denied callback with the permissions still
                // denied (empty when all are granted).
                request.callback = granted -> {
                    // Each permission is checked again instead of relying on the granted flag. The
                    // LinkedHashSet keeps the order of the request list and holds each
                    // still-denied permission once.
                    MultiModeCallback answer = new MultiModeCallback();
                    for (Object permission : permissions) {
                        if (ContextCompat.checkSelfPermission(context, (String) permission) != PackageManager.PERMISSION_GRANTED) {
                            ((LinkedHashSet) answer.holder).add(permission);
                        }
                    }
                    (granted ? onGranted : onDenied).checkLocationPermission(answer);
                };
                // autoRequest must be set before request(), which reads the prepared fields.
                request.autoRequest = true;
                request.request();
            }
        }

    }

    /**
     * Does nothing while detached or with Bluetooth off.
     */
    public final void startSearch(boolean force) {
        if (!this.isDetached()) {
            if (BluetoothState.isEnabled()) {
                boolean macMissing;
                // A stored MAC counts as present only when it is longer than 8 characters. The
                // empty string written by setupStepViews therefore counts as missing (length 0),
                // while a full address such as AA:BB:CC:DD:EE:FF (17 characters) does not.
                if (UserPreferences.getInstance(this.getContext()).getMiBandMacUpper().length() > 8) {
                    macMissing = false;
                } else {
                    macMissing = true;
                }

                // A band is already stored, so the search is only repeated when forced
                if (!force && !macMissing) {
                    this.stopSearch(true);
                } else {
                    BluetoothState.INSTANCE.startScan();
                    // Pending runnables are cleared before the three new ones are posted, so
                    // repeated calls restart the 14, 28 and 42-second sequence instead of stacking
                    // copies of it.
                    this.mainHandler.removeCallbacksAndMessages(null);
                    this.mainHandler.postDelayed(new StepRunnable(this, 0), 14000L);
                    this.mainHandler.postDelayed(new StepRunnable(this, 1), 28000L);
                    this.mainHandler.postDelayed(new StepRunnable(this, 2), 42000L);
                    Toast.makeText(this.getContext(), this.getString(R.string.searching), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * A failure whose message mentions BLUETOOTH_CONNECT shows a single message per fragment
     * instance, tracked by permissionWarningShown. Any other failure is only logged.
     */
    public final void onDeviceFound(final BluetoothDevice device) {
        try {
            this.onDeviceDiscovered(device.getAddress(), device.getName(), false);
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getMessage() != null && e.getMessage().contains("BLUETOOTH_CONNECT")) {
                if (!this.permissionWarningShown) {
                    this.permissionWarningShown = true;
                    DialogUtils.showMessage(this.getContext(), "Please grant all app permissions");
                }
            }
        }

    }

    /**
     * Ignored without a context or when the name is null. When matchesDevice accepts the device,
     * the stored band info is reset and replaced with this address and name. The step finishes at
     * once unless isBandConnected reports true for a band that isMiBand6 does not match. In that
     * case a timer retries after 100 ms and then every 4 seconds, starting from scanStartTime.
     */
    public final void onDeviceDiscovered(final String address, final String name, boolean forceToast) {
        if (this.getContext() != null) {
            if (name != null) {
                if (BluetoothDeviceUtils.matchesDevice(address, name, this.deviceList, WelcomeActivity.IGNORED_DEVICES)) {
                    UserPreferences.getInstance(this.getContext()).resetBandInfo();
                    (UserPreferences.getInstance(this.getContext())).setMiBandMacAndName(address, name, true);
                    if (!MiFitConnectionHelper.isBandConnected(this.getContext(), false)) {
                        this.stopSearch(true);
                    } else {
                        UserPreferences preferences = UserPreferences.getInstance(this.getContext());
                        if (preferences.isMiBand6()) {
                            this.stopSearch(true);
                        } else {
                            this.scanTimer = new Timer();
                            this.scanStartTime = TimeUtils.now();
                            this.scanTimer.scheduleAtFixedRate(new RetryTimerTask(this), (long) 100, (long) 4000);
                        }
                    }
                } else {
                    boolean alreadyNotified = this.notifiedNames.contains(name);
                    if (!alreadyNotified) {
                        this.notifiedNames.add(name);
                    }

                    // A rejected name is toasted the first time it is seen, or again when
                    // forceToast is true, as it is for a manual pick from request 10064.
                    if (!alreadyNotified || forceToast) {
                        try {
                            Toast.makeText(this.getContext(), AppConstants.bleDeviceInvalidMessage + "\n" + name, Toast.LENGTH_LONG).show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }

    }

    /**
     * Safe to call repeatedly, as onDestroy does after stopSearch. Timers are cancelled, the retry
     * and periodic ones are nulled, and the flag is cleared, so later calls only repeat harmless
     * cancels and reach the caught unregister. A dialog is dismissed and
     * nulled only while it is showing.
     */
    public final void releaseResources() {
        AlertDialog dialog = this.gpsDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                this.gpsDialog.dismiss();
                this.gpsDialog = null;
            } catch (Exception ignored) {
            }
        }

        dialog = this.deviceListDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                this.deviceListDialog.dismiss();
                this.deviceListDialog = null;
            } catch (Exception ignored) {
            }
        }

        Timer timer = this.retryTimer;
        if (timer != null) {
            timer.cancel();
            this.retryTimer.purge();
        }

        this.retryTimer = null;
        timer = this.periodicTimer;
        if (timer != null) {
            timer.cancel();
            this.periodicTimer.purge();
        }

        this.periodicTimer = null;
        // scanTimer is cancelled but the field keeps the cancelled Timer, which cannot schedule
        // again. onDeviceDiscovered assigns a new Timer rather than reusing it.
        timer = this.scanTimer;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        Context context = this.getContext();
        if (context != null) {
            if (this.receiversRegistered) {
                try {
                    context.unregisterReceiver(this.bluetoothReceiver);
                } catch (Exception ignored) {
                }
            }

            this.receiversRegistered = false;

            try {
                context.unregisterReceiver(this.appReceiver);
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Without Bluetooth permission, this only requests BLUETOOTH_CONNECT and returns, leaving the
     * result to PermissionResultHandler. Otherwise it saves the initialised preferences, stops the
     * search without the finishing steps, sends the broadcast, and seeks the host to getDuration()
     * - 1. This path requires callback to be set.
     */
    public final void skipToLastStep() {
        if (this.getActivity() != null) {
            if (!FileUtils.hasBluetoothPermission(this.getActivity())) {
                FragmentActivity activity = this.getActivity();
                FragmentTask retryTask = new FragmentTask(this, 6);
                SimpleTask fallbackTask = new SimpleTask(3);
                PermissionRequest request = PermissionRequest.with(activity);
                request.permissions = Arrays.asList(new String[]{"android.permission.BLUETOOTH_CONNECT"});
                request.callback = new PermissionResultHandler(22, activity, retryTask, fallbackTask);
                request.autoRequest = true;
                request.request();
                return;
            }

            Context context = this.getContext();
            if (context != null) {
                UserPreferences preferences = UserPreferences.getInstance(context);
                PreferencesInitializer.apply(context, preferences);
                preferences.savePreferences(context);
                // finish is false, so searchState stays unchanged and the host is not called from
                // stopSearch. The host is moved by the seekTo call below instead.
                this.stopSearch(false);
                this.releaseResources();
                Intent intent = CommonHelper.createIntent("21159446-1bc4-4334-9708-a5c89eb34f2c");
                intent.putExtra("c9e80b76-95cd-41f5-94ef-694cb810649c", true);
                CommonHelper.sendBroadcast(context, intent);
                MediaController2 host = this.callback;
                host.seekTo(host.getDuration() - 1);
            }
        }
    }

    /**
     * Sleeps about 6.2 seconds in all, so calling it on the main thread would stall the UI. The
     * only UI work is posted to the main looper.
     */
    public final void restartBluetoothAndRetry() {
        // Turn Bluetooth off and on again before retrying
        try {
            BluetoothState.disableBluetooth(this.getContext());
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException ignored) {
            }
            BluetoothState.enable(this.getContext());
        } catch (Exception ignored) {
        }

        try {
            Thread.sleep(3000L);
            // A detached fragment returns here without starting either timer. An interrupt during
            // the sleeps skips the rest of this block but still reaches the timers below.
            if (this.isDetached()) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new StepRunnable(this, 3));
            Thread.sleep(200L);
        } catch (InterruptedException ignored) {
        }

        Timer timer = this.retryTimer = new Timer();
        // The retry task first runs after 20 seconds and then every 4 seconds. The periodic task
        // first runs after 30 seconds and then every 30 seconds.
        timer.scheduleAtFixedRate(new SearchTimerTask(this, 0), 20000L, 4000L);
        (this.periodicTimer = new Timer()).scheduleAtFixedRate(new SearchTimerTask(this, 1), 30000L, 30000L);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10064 carries a manually picked device. 10073 restarts an unforced search. 10027
        // follows the enable-Bluetooth prompt. 10208 forces a search. Any other code does nothing
        // here.
        if (requestCode != 10064) {
            if (requestCode != 10073) {
                if (requestCode != 10027) {
                    if (requestCode == 10208) {
                        try {
                            this.startSearch(true);
                        } catch (Throwable ignored) {
                        }
                    }
                } else {
                    // Permissions and the paired list are shown only if the user actually turned
                    // Bluetooth on.
                    if (BluetoothState.isEnabled()) {
                        this.requestLocationPermissions(this.getView(), false);
                        this.showPairedDevices(this.getView());
                    }
                }
            } else {
                this.startSearch(false);
            }
        } else {
            String deviceName = "";
            String deviceAddress = "";
            if (data != null) {
                deviceName = data.getStringExtra("deviceName");
                deviceAddress = data.getStringExtra("deviceAddress");
            }

            // Only RESULT_OK with a non-empty address is used. TextUtils.isEmpty also covers a
            // missing extra, which comes back as null.
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(deviceAddress)) {
                    // Clearing deviceList before the check makes matchesDevice judge the picked
                    // device on its own, and forceToast repeats the invalid toast for a name
                    // already reported.
                    this.deviceList.clear();
                    this.onDeviceDiscovered(deviceAddress, deviceName, true);
                }
            }
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The callback stays null when the host does not implement MediaController2. It is also cleared again
        // in onDetach.
        if (context instanceof MediaController2) {
            this.callback = (MediaController2) context;
        } else {
            AppLogger.logError(context.toString(), MediaController2.class.getSimpleName());
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();
        // Must exist before startSearch or stopSearch run, because both use it without a null
        // check.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_step1_miband, container, false);
        // Uses callback directly, so the host activity must implement MediaController2.
        WelcomeActivity.setStepPageText(this.getContext(), view.findViewById(R.id.textViewStepCaption), 1, this.callback.getDuration());
        Context context = this.getContext();
        if (context != null) {
            ((ImageView) view.findViewById(R.id.imageViewSearching)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse));
        }

        View warningView = view.findViewById(R.id.textViewDeviceNotFoundWarning);
        if (warningView != null) {
            warningView.setVisibility(View.GONE);
        }

        TextView alertView = (TextView) StringUtils2.showAndFindView(R.id.containerOfficialAppWarning, View.GONE, R.id.textViewDeviceNotFoundAlert, view);

        try {
            // The alert text is replaced only when the check returns true. Any failure is logged
            // and the view is still returned.
            if (MiFitConnectionHelper.isMiFitVersionSupported(this.getContext())) {
                alertView.setText(this.getString(R.string.searching_officialapp_hint));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.buttonOfficialAppKill).setOnClickListener(new WelcomeClickListener(this, 6));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases timers, dialogs and receivers even if stopSearch never ran.
        this.releaseResources();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    @Override
    public final void showStatus(StatusMessage status) {
        Toast.makeText(this.getContext(), status.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final Fragment asFragment() {
        return this;
    }

    /**
     * Each call has side effects while the step is unfinished: it either prompts to enable
     * Bluetooth or requests permissions with fromVerify true. It returns the searching message
     * every time until searchState is 1.
     */
    @Override
    public final StatusMessage getSearchStatus() {
        if (this.searchState == 1) {
            return null;
        } else {
            if (!BluetoothState.isEnabled()) {
                try {
                    this.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 10027);
                } catch (Exception ignored) {
                }

            } else {
                this.requestLocationPermissions(this.getView(), true);
            }
            return new StatusMessage(this.getString(R.string.searching_miband));
        }
    }

    /**
     * Resets the host to position 0, hides the next button, and clears the stored band address and
     * name, so a later startSearch sees the MAC as missing and scans.
     */
    @Override
    public final void setupStepViews() {
        View view = this.getView();
        if (view == null) {
            return;
        }
        MediaController2 host = this.callback;
        if (host != null) {
            host.seekTo(0);
        }
        View rootView = view.getRootView();
        if (rootView != null) {
            View nextButton = rootView.findViewById(R.id.ms_stepNextButton);
            if (nextButton != null) {
                nextButton.setVisibility(View.GONE);
            }
        }

        UserPreferences.getInstance(this.getContext()).setMiBandMacAndName("", "", true);
        this.receiversRegistered = false;
        View helpButton = view.findViewById(R.id.buttonHelp);
        helpButton.setVisibility(View.GONE);
        helpButton.setOnClickListener(new WelcomeClickListener(this, 0));
        Button button = (Button) view.findViewById(R.id.buttonUndo);
        ApplicationMC.ensureInitialized();
        int visibility;
        // The undo button shows (0, VISIBLE) only when undoData exists; otherwise it is removed
        // (8, GONE).
        if (ApplicationMC.undoData != null) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        button.setVisibility(visibility);
        button.setOnClickListener(new WelcomeClickListener(this, 1));
        view.findViewById(R.id.textViewLocationPermission).setVisibility(View.GONE);
        button = (Button) view.findViewById(R.id.buttonAssociateManual);
        button.setVisibility(View.GONE);
        button.setOnClickListener(new WelcomeClickListener(this, 2));
        view.findViewById(R.id.buttonPhoneOnly).setOnClickListener(new WelcomeClickListener(this, 3));
        button = (Button) view.findViewById(R.id.buttonRetry);
        button.setVisibility(View.GONE);
        button.setOnClickListener(new WelcomeClickListener(this, 4));
        view.findViewById(R.id.textViewDeviceNotFoundAlert).setVisibility(View.GONE);
        view.findViewById(R.id.buttonWelcomeImportBackup).setOnClickListener(new WelcomeClickListener(this, 5));
        // The flag was cleared a few lines above, so this registration runs on every call. A
        // registration error is swallowed and the flag is still set to true.
        if (!this.receiversRegistered) {
            IntentFilter bluetoothFilter = new IntentFilter();
            bluetoothFilter.addAction("android.bluetooth.device.action.FOUND");
            bluetoothFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");

            try {
                ContextCompat.registerReceiver(this.getContext(), this.bluetoothReceiver, bluetoothFilter, ContextCompat.RECEIVER_EXPORTED);
            } catch (Exception ignored) {
            }

            this.receiversRegistered = true;
        }

        IntentFilter appFilter = new IntentFilter();
        appFilter.addAction("cfc424c3-860a-43a2-99f4-a2e596cd8361");
        appFilter.addAction("64467215-8b3b-4d11-b0ed-6d8e26555ce1");
        appFilter.addAction("ad5622d5-3262-4327-84ec-1fc4a9ecfba0");

        try {
            // appReceiver only accepts broadcasts from senders holding the permission from
            // AppConstants.broadcastPermission. A registration error is ignored.
            ContextCompat.registerReceiver(this.getContext(), this.appReceiver, appFilter, (String) AppConstants.broadcastPermission.get(), null, 2);
        } catch (Exception ignored) {
        }

        // Requesting permissions is the last step. Its callbacks carry the flow on toward the
        // paired list or a scan.
        this.requestLocationPermissions(view, false);
    }

    @Override
    public final Fragment getHostFragment() {
        return this;
    }
}
