/*
 * Drives the third welcome step, which checks the permissions the app needs on this device and
 * shows a card for each one still missing. refreshPermissionViews recomputes the card visibility
 * from the check methods. It runs when the view is created, when the step is shown, and when a
 * result with request code 10186 comes back. getSearchStatus returns a dialog for the first unmet
 * requirement in a fixed order and posts an update to that card's button. The host activity is
 * kept as listener between attach and detach, and its release method is called once nothing is
 * left to grant.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.welcome.WelcomeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class WelcomeStep3Fragment extends Fragment implements WelcomeStep, SyncRequestListener {
    public static final int STATE_INITIAL = 0;

    /**
     * Registered in onCreate; WelcomeResultCallback case 5 handles the result.
     */
    public ActivityResultLauncher permissionLauncher;

    public Button miFitButton;
    public Button bluetoothButton;
    public Button notificationButton;
    public Button alarmButton;
    public Button companionButton;
    /**
     * Set in onAttach only when the host context implements MediaController2 and cleared in
     * onDetach. It stays null when the host lacks the interface, so later uses check it.
     */
    public MediaController2 listener;
    /**
     * While true, getSearchStatus no longer raises the companion dialog.
     */
    public boolean companionDismissed;
    /**
     * Set the first time the official-app dialog is returned, so this fragment instance shows that
     * dialog at most once.
     */
    public boolean deactivateAlertShown;

    /**
     * Builds an auto-requesting permission request over a copy of the given names, with
     * WelcomeResultCallback case 6 receiving the outcome. It does nothing while the fragment is
     * detached.
     */
    public final void requestPermissions(Collection<String> permissions) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        PermissionRequest request = PermissionRequest.with(context);
        request.permissions = new ArrayList(permissions);
        request.callback = new WelcomeResultCallback(this, 6);
        request.autoRequest = true;
        request.request();
    }

    /**
     * Below Android 12, exact alarms need no grant, so the answer is true. From 12 on it asks
     * AlarmManager, and a detached fragment or a missing service counts as not allowed.
     */
    public final boolean canScheduleAlarms() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }

        Context context = getContext();
        if (context == null) {
            return false;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    /**
     * Android 12 and later need the scan and connect permissions, while older releases need
     * location for Bluetooth scanning. Every listed permission must be granted; a single denial,
     * or no context, gives false.
     */
    public final boolean hasBluetoothPermission() {
        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add("android.permission.BLUETOOTH_SCAN");
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        } else {
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
            permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        }

        Context context = getContext();
        if (context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Posting notifications needs a runtime grant only from Android 13. Earlier releases report
     * true without checking.
     */
    public final boolean hasNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }

        String permission = "android.permission.POST_NOTIFICATIONS";
        Collection<String> permissions = Collections.singleton(permission);
        Context context = getContext();
        if (context != null) {
            Iterator<String> iterator = permissions.iterator();
            while (iterator.hasNext()) {
                if (ContextCompat.checkSelfPermission(context, iterator.next()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Returns null when detached. Otherwise the dialog carries only the hint and an OK button, and
     * titleRes goes to the ViewUpdateTask posted on the card's button, so that update runs later
     * on the UI thread.
     */
    public final DialogMessage createPermissionDialog(Button button, int titleRes, int messageRes) {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
            .setTitle(getString(R.string.notice_alert_title))
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, null)
            .create();

        button.post(new ViewUpdateTask(this, button, titleRes, 28, false));
        return new DialogMessage(dialog);
    }

    public final void refreshPermissionViews() {
        View root = getView();
        if (root == null) {
            return;
        }

        // The official-app card uses the band-connection check with false as its flag and is shown
        // when that check succeeds. Each permission card below is the reverse: it stays visible
        // only while its requirement is unmet.
        boolean officialAppInstalled = MiFitConnectionHelper.isBandConnected(getContext(), false);
        View officialAppCard = root.findViewById(R.id.relativeMiFitStatus);
        int officialAppVisibility = officialAppInstalled ? View.VISIBLE : View.GONE;
        // Each card is looked up separately and updated only if it is present in the inflated
        // layout.
        if (officialAppCard != null) {
            officialAppCard.setVisibility(officialAppVisibility);
        }

        View bluetoothCard = root.findViewById(R.id.containerBluetoothPermission);
        int bluetoothVisibility = hasBluetoothPermission() ? View.GONE : View.VISIBLE;
        if (bluetoothCard != null) {
            bluetoothCard.setVisibility(bluetoothVisibility);
        }

        View notificationCard = root.findViewById(R.id.containerPostNotificationPermission);
        int notificationVisibility = hasNotificationPermission() ? View.GONE : View.VISIBLE;
        if (notificationCard != null) {
            notificationCard.setVisibility(notificationVisibility);
        }

        View alarmCard = root.findViewById(R.id.containerAlarmPermission);
        int alarmVisibility = canScheduleAlarms() ? View.GONE : View.VISIBLE;
        if (alarmCard != null) {
            alarmCard.setVisibility(alarmVisibility);
        }

        View companionCard = root.findViewById(R.id.containerCompanionPermission);
        int companionVisibility = WelcomeActivity.isCompanionAssociationMissing(getContext()) ? View.VISIBLE : View.GONE;
        if (companionCard != null) {
            companionCard.setVisibility(companionVisibility);
        }
    }

    /**
     * Checks the requirements in order: Bluetooth, notifications, exact alarms, companion
     * association, then the official app. It returns the dialog for the first one that fails, or
     * null when all pass or the fragment is detached.
     */
    @Override
    public final StatusMessage getSearchStatus() {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        if (!hasBluetoothPermission()) {
            return createPermissionDialog(bluetoothButton, R.string.permission_bluetooth_title, R.string.permission_bluetooth_hint);
        }

        if (!hasNotificationPermission()) {
            return createPermissionDialog(notificationButton, R.string.post_notifications_permission_title, R.string.post_notifications_permission_hint);
        }

        if (!canScheduleAlarms()) {
            return createPermissionDialog(alarmButton, R.string.main_tab_alarms, R.string.alarm_permission_hint);
        }

        // The companion check is skipped once companionDismissed is set.
        if (!companionDismissed && WelcomeActivity.isCompanionAssociationMissing(context)) {
            return createPermissionDialog(companionButton, R.string.companion_permission, R.string.companion_background_hint);
        }

        // This check uses true as its flag, unlike the card refresh. The flag is set before the
        // dialog is built, so a later call falls through to null.
        if (MiFitConnectionHelper.isBandConnected(context, true) && !deactivateAlertShown) {
            deactivateAlertShown = true;
            AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(getString(R.string.notice_alert_title))
                .setMessage(R.string.welcome_official_app_deactivate)
                .setPositiveButton(android.R.string.ok, null)
                .create();
            // WelcomeStepTask case 1 runs on the official-app button's message queue alongside the
            // returned dialog.
            miFitButton.post(new WelcomeStepTask(this, 1));
            return new DialogMessage(dialog);
        }

        return null;
    }

    @Override
    public final Fragment asFragment() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code triggers a card refresh; any other code is left to the
        // superclass.
        if (requestCode == 10186) {
            refreshPermissionViews();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MediaController2) {
            this.listener = (MediaController2) context;
        } else {
            AppLogger.logMissingInterface(context.toString(), MediaController2.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Registration is done in onCreate because the activity-result API requires it before the
        // fragment is started.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WelcomeResultCallback(this, 5));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome_step3_amazfit, container, false);
        // Calls listener directly, so onAttach must already have found a MediaController2 host
        // before the view is built.
        WelcomeActivity.setStepPageText(getContext(), rootView.findViewById(R.id.textViewStepCaption), 3, listener.getDuration());
        miFitButton = rootView.findViewById(R.id.buttonMiFitOpen);
        bluetoothButton = rootView.findViewById(R.id.buttonBluetoothPermission);
        notificationButton = rootView.findViewById(R.id.buttonPostNotificationPermission);
        alarmButton = rootView.findViewById(R.id.buttonAlarmPermission);
        companionButton = rootView.findViewById(R.id.buttonCompanionPermissionWelcome);
        // All buttons share WelcomeStepClick, which tells them apart by the index 0 to 6.
        companionButton.setOnClickListener(new WelcomeStepClick(this, 0));
        // Below Android 12, hasBluetoothPermission checks location instead, so the Bluetooth
        // card's title and hint are switched to the location texts to match.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            TextView bluetoothTitle = rootView.findViewById(R.id.textViewBluetoothPermissionTitle);
            TextView bluetoothHint = rootView.findViewById(R.id.textViewBluetoothPermissionHint);
            bluetoothTitle.setText(getString(R.string.permission_location));
            bluetoothHint.setText(getString(R.string.permission_location_hint));
        }
        bluetoothButton.setOnClickListener(new WelcomeStepClick(this, 1));
        notificationButton.setOnClickListener(new WelcomeStepClick(this, 2));
        alarmButton.setOnClickListener(new WelcomeStepClick(this, 3));
        rootView.findViewById(R.id.buttonOfficialAppInfo).setOnClickListener(new WelcomeStepClick(this, 4));
        miFitButton.setOnClickListener(new WelcomeStepClick(this, 5));
        rootView.findViewById(R.id.imageViewOfficialAppPermissions).setOnClickListener(new WelcomeStepClick(this, 6));
        if (MiFitConnectionHelper.isBandConnected(getContext(), true)) {
            String name = Constants.TAG;
        }

        // Sets the card visibility before the view is first returned.
        refreshPermissionViews();
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final void showStatus(StatusMessage statusMessage) {
        // Only dismissible messages are acted on, by dismissing them; any other message is
        // ignored.
        if (statusMessage instanceof DismissibleMessage) {
            ((DismissibleMessage) statusMessage).dismiss();
        }
    }

    @Override
    public final void setupStepViews() {
        View root = getView();
        if (root == null) {
            return;
        }

        MediaController2 mediaController = this.listener;
        if (mediaController != null) {
            // Seeks the host to position 2 whenever this step is shown, if a host is attached.
            mediaController.seekTo(2);
        }

        UiUtils.hideKeyboardInFragment(getActivity());
        refreshPermissionViews();
        // The next button belongs to the host's layout, so it is found from the root of the view
        // hierarchy rather than from this fragment's view.
        View decorView = root.getRootView();
        if (decorView != null) {
            View nextButton = decorView.findViewById(R.id.ms_stepNextButton);
            if (nextButton != null) {
                nextButton.setVisibility(View.VISIBLE);
            }
        }

        // Skip ahead when nothing on this step needs the user's attention
        if (!MiFitConnectionHelper.isBandConnected(getContext(), false)
            && hasBluetoothPermission()
            && hasNotificationPermission()
            && canScheduleAlarms()
            && !WelcomeActivity.isCompanionAssociationMissing(getContext())) {
            // Everything is already granted, so the static flag on WelcomeActivity is set and the
            // listener is released.
            WelcomeActivity.permissionsChecked = true;
            MediaController2 mediaController2 = this.listener;
            if (mediaController2 != null) {
                mediaController2.release();
            }
        } else if (!WelcomeActivity.permissionsChecked) {
            // When something is still missing, only the first visit posts WelcomeStepTask case 0
            // to the main thread after 800 ms. The static flag stops later visits, including from
            // other instances, from posting it again.
            WelcomeActivity.permissionsChecked = true;
            new Handler(Looper.getMainLooper()).postDelayed(new WelcomeStepTask(this, 0), 800L);
        }
    }
}
