/*
 * Click handler shared by several buttons of WelcomeStep1Fragment, with the action field choosing
 * the behaviour. The actions are: open a connection help page, move to the next step, enter a
 * device address by hand, choose phone-only step counting, search for a device, or import a
 * backup. Any other value opens the app's system details settings. Each branch reads the fragment
 * at click time, so the fragment must still be attached for its context and activity to be
 * present.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.SearchBleDeviceListActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.util.Arrays;
import java.util.List;

public final class WelcomeClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 select specific buttons. Every other value takes the default branch.
     */
    public final int action;
    public final WelcomeStep1Fragment fragment;

    public WelcomeClickListener(WelcomeStep1Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch(action) {
            case 0:
                WelcomeStep1Fragment fragment0 = this.fragment;
                // The help page address is an AppConstants prefix followed by a fixed discussion
                // path.
                WebBrowserActivity.open(fragment0.getContext(),
                        AppConstants.getReplacedString() +
                                "discussion/20129/connection-help");
                break;
            case 1:
                WelcomeStep1Fragment fragment1 = this.fragment;
                // The search is stopped and resources are released before onNext, so the next step
                // starts without this step's search still running.
                fragment1.stopSearch(false);
                fragment1.releaseResources();
                fragment1.callback.onNext();
                break;
            case 2:
                WelcomeStep1Fragment fragment2 = this.fragment;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment2.getContext());
                builder.setTitle(fragment2.getString(R.string.associate_manual));
                EditText editText = new EditText(fragment2.getContext());
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                String macAddress = UserPreferences.getInstance(fragment2.getContext()).getMiBandMacUpper();
                // An empty stored address is replaced by a fixed prefix, giving the user a
                // starting point to type over.
                if (macAddress.equals("")) macAddress = "88:0F:10";
                editText.setText(macAddress);
                builder.setView(editText);
                // The positive handler receives this listener and the EditText. The negative
                // handler is a separate DialogClickListener variant 6.
                builder.setPositiveButton(fragment2.getString(android.R.string.ok), new MultiActionClickListener(21, this, editText));
                builder.setNegativeButton(fragment2.getString(android.R.string.cancel), new DialogClickListener(6));
                builder.show();
                break;
            case 3:
                WelcomeStep1Fragment fragment3 = this.fragment;
                Context ctx = fragment3.getContext();
                // With no context, nothing is shown.
                if (ctx != null) {
                    SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
                    if (sensorManager != null) {
                        List<Sensor> stepSensors = sensorManager.getSensorList(Sensor.TYPE_STEP_COUNTER);
                        // A phone with at least one step-counter sensor gets the confirmation
                        // dialog, handled by PedometerCheckListener variant 1.
                        if (stepSensors != null && stepSensors.size() > 0) {
                            DialogUtils.showDialog(ctx, fragment3.getString(R.string.notice_alert_title), fragment3.getString(R.string.welcome_phone_only_confirm), new PedometerCheckListener(this, 1));
                            // This break leaves the switch, so the missing-pedometer warning below
                            // is skipped.
                            break;
                        }
                    }
                    // Reached when there is no sensor manager or no step-counter sensor. This
                    // warning uses PedometerCheckListener variant 0.
                    DialogUtils.showDialog(ctx, fragment3.getString(R.string.notice_alert_title), fragment3.getString(R.string.phone_pedometer_missing_warning), new PedometerCheckListener(this, 0));
                }
                break;
            case 4:
                WelcomeStep1Fragment fragment4 = this.fragment;
                // Location permissions are requested before the search screen opens.
                fragment4.requestLocationPermissions(fragment4.getView(), true);
                // When the band is reported connected, the companion app is opened first. The
                // search activity starts in every case.
                if (MiFitConnectionHelper.isBandConnected(fragment4.getContext(), false)) {
                    Toast.makeText(fragment4.getContext(), "Opening official app to force reconnection", Toast.LENGTH_SHORT).show();
                    MiFitConnectionHelper.launchMiFit(fragment4.getActivity());
                }
                // Request code 10064 marks the search result when it comes back to the fragment.
                fragment4.startActivityForResult(new Intent(fragment4.getContext(), SearchBleDeviceListActivity.class), 10064);
                break;
            case 5:
                // The analytics event is recorded before the activity check, so it is logged even
                // when the fragment has no activity.
                Analytics.trackEvent(R.id.buttonWelcomeImportBackup, this.fragment.getContext());
                androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    // Without Bluetooth connect permission, the import does not start. Instead the
                    // permission is requested with DispatchRunnable6, which holds this listener
                    // and the clicked view, and an empty fallback passed to the ExerciseCatalog
                    // callback.
                    if (!FileUtils.hasBluetoothPermission(this.fragment.getActivity())) {
                        WelcomeStep1Fragment fragment5 = this.fragment;
                        androidx.fragment.app.FragmentActivity permissionActivity = fragment5.getActivity();
                        DispatchRunnable6 task = new DispatchRunnable6(8, this, v);
                        Runnable fallback = () -> { };
                        PermissionRequest permissionRequest = PermissionRequest.with(permissionActivity);
                        permissionRequest.permissions = (List) Arrays.asList("android.permission.BLUETOOTH_CONNECT");
                        permissionRequest.callback = new ExerciseCatalog(22, permissionActivity, task, fallback);
                        permissionRequest.autoRequest = true;
                        permissionRequest.request();
                    } else {
                        // With the permission held, the search is stopped and settings open at the
                        // data category, pointing at the import-backup view with the import action
                        // and a welcome flag.
                        this.fragment.stopSearch(false);
                        Intent settingsIntent = new Intent(this.fragment.getContext(), SettingsActivity.class);
                        settingsIntent.putExtra("com.mc.miband1.settings.CATEGORY", "data");
                        settingsIntent.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeImportBackup);
                        settingsIntent.putExtra("com.mc.miband1.settings.ACTION", "import_backup");
                        settingsIntent.putExtra("welcome", true);
                        this.fragment.startActivity(settingsIntent);
                    }
                }
                break;
            default:
                // Opens this app's system details page by package name, using request code 10208.
                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", this.fragment.getContext().getPackageName(), null));
                this.fragment.startActivityForResult(intent, 10208);
                break;
        }
    }
}
