/*
 * Drives the welcome screen's Bluetooth and permission step. checkLocationPermission cancels
 * whatever is queued on the handler, asks for Bluetooth to be switched on if it is off, and then
 * either warns about missing permissions in a dialog or, when none are missing and showDialog is
 * false, opens the paired-device list. onError reports the error code and queues a delayed retry
 * task on the same handler. Results are passed on by letting the event proceed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

import java.util.LinkedHashSet;
import java.util.LinkedList;

public final class LocationPermissionCallback implements ResponseHandler, PermissionCallback {

    public final WelcomeStep1Fragment fragment;
    public final Handler handler;
    public final View view;
    public final boolean showDialog;

    public LocationPermissionCallback(WelcomeStep1Fragment fragment,
                                      Handler handler, boolean showDialog, View view) {
        this.handler = handler;
        this.showDialog = showDialog;
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Sets the same fields as the constructor above, with the view and flag parameters taking the
     * other order.
     */
    public LocationPermissionCallback(WelcomeStep1Fragment fragment,
                                      Handler handler, View view, boolean showDialog) {
        this.handler = handler;
        this.view = view;
        this.showDialog = showDialog;
        this.fragment = fragment;
    }

    @Override
    public void onResult(LinkedList result, Event2 params) {
        params.proceed();
    }

    /** A cancelled request leaves the step as it is; the user starts it again. */
    @Override
    public final void onCancel() {
    }

    /** Only a failure is acted on (retried); a finished request needs nothing more here. */
    @Override
    public final void onFinish() {
    }

    /**
     * Each error queues one delayed task; the next checkLocationPermission clears everything
     * pending, so retries queued by earlier errors do not stack up.
     */
    @Override
    public final void onError(int i) {
        ListUtils.showError(i);

        // Retry after ten seconds
        handler.postDelayed(new DispatchTask2(this, view, showDialog, 21), 10000L);
    }

    @Override
    public final void checkLocationPermission(MultiModeCallback callback) {
        // Passing null removes every callback and message on this handler, so a queued retry
        // cannot run after this check.
        handler.removeCallbacksAndMessages(null);
        WelcomeStep1Fragment welcomeStep1Fragment = this.fragment;
        // A detached fragment or one without a context cannot show dialogs or start activities, so
        // the check stops here.
        if (welcomeStep1Fragment.isDetached() || welcomeStep1Fragment.getContext() == null) {
            return;
        }
        
        if (!BluetoothState.isEnabled()) {
            try {
                // The enable request is best effort: a failure to start it is ignored and the
                // permission check goes on regardless.
                welcomeStep1Fragment.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 10027);
            } catch (Exception ignored) {
            }
        }
        // The holder must be a LinkedHashSet or the cast throws; a non-empty set takes the warning
        // path and skips the device list.
        LinkedHashSet requiredPermissions = (LinkedHashSet) callback.holder;
        boolean isEmpty = requiredPermissions.isEmpty();
        View view = this.view;
        if (!isEmpty) {
            // The location permission hint text is shown only below Android 12.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                view.findViewById(R.id.textViewLocationPermission).setVisibility(View.VISIBLE);
            }
            new MaterialAlertDialogBuilder(welcomeStep1Fragment.getContext()).setTitle(welcomeStep1Fragment.getString(R.string.notice_alert_title)).setMessage(R.string.gps_permission_warning).setPositiveButton(android.R.string.ok, new DialogClickListener6(this, showDialog, view, 1)).show();
            return;
        }
        if (this.showDialog) {
            return;
        }
        // The list opens only when no device dialog exists or the existing one is hidden, so
        // repeated checks do not stack dialogs.
        Dialog dialog = welcomeStep1Fragment.deviceListDialog;
        if (dialog == null || !dialog.isShowing()) {
            welcomeStep1Fragment.showPairedDevices(view);
        }
    }
}
