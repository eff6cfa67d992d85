/*
 * Hosts the notification apps page and acts as the host for the notification-access prompt.
 * initPage gives the fragment an int argument of 0, uses a group key identical to the alarms and
 * reminders pages, and makes AppsActionRunnable index 0 the floating-button action.
 * onPageViewCreated maps intent codes to runnable indices and may then open the notifications help
 * wizard. showAccessDialog keeps at most one access dialog, in accessDialog, and onActivityResult
 * handles two request codes.
 */
package com.mc.miband1.ui.main10.notif;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.help.phonenotifications.HelpNotificationsZeppOSWizardActivity;

import unnamed.NotificationAppsListener;
import unnamed.NotificationAccessDialogListener;
import unnamed.NotificationAppsFragment;
import unnamed.AppsActionRunnable;
import unnamed.DialogClickListener;
import unnamed.ActivityRefHolder;
import unnamed.CommonHelper;
import unnamed.SyncRequestListener;
import unnamed.FirmwareLimitUtils;
import unnamed.PreferenceStore;

public class AppsActivity extends ActivityRefHolder implements NotificationAppsListener, SyncRequestListener {
    /**
     * Holds the last dialog built by showAccessDialog, so a later call can dismiss it before
     * building another; it is null until the first prompt.
     */
    public AlertDialog accessDialog;

    @Override
    public final boolean isListenerEnabled() {
        return CommonHelper.isNotificationListenerEnabled(getApplicationContext());
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @Override
    public final void showAccessDialog() {
        // Nothing happens once the activity is finishing, because showing a dialog on a finishing
        // activity can fail with a window error.
        if (!isFinishing()) {
            Dialog dialog = accessDialog;
            if (dialog != null && dialog.isShowing()) {
                accessDialog.dismiss();
            }
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // When asking is disabled, no new dialog is built, but any earlier one was still
            // dismissed above, and accessDialog keeps that dismissed instance.
            if (!userPreferences.isDisableAskNotificationAccess()) {
                accessDialog = new MaterialAlertDialogBuilder(AppsActivity.this)
                        .setMessage(getString(R.string.please_enable_notification_access))
                        .setTitle(getString(R.string.notification_access))
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setPositiveButton(android.R.string.ok, new NotificationAccessDialogListener(this, 1))
                        .setNeutralButton(R.string.disable_app, new NotificationAccessDialogListener(this, 0))
                        .setNegativeButton(android.R.string.cancel, new DialogClickListener(this, 15)).create();
                // A failure in show() only prints a stack trace, so the page keeps running without
                // the prompt.
                try {
                    accessDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final androidx.fragment.app.Fragment asFragment() {
        // Returns null, because this host is the activity itself; getHostActivity and getContext
        // both return this.
        return null;
    }

    @Override
    public final void initPage() {
        this.pageTitle = getString(R.string.main_tab_apps);
        this.moreOptionsId = R.id.relativeMoreOptions;
        this.moreOptionsContainerId = R.id.notifMoreOptionsContainer;
        this.pageGroupKey = "f3501c58-fc09-4d86-ae1d-b08a3be86d9a";
        NotificationAppsFragment fragment = new NotificationAppsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("e5a7d994-d61f-44e3-80a8-cc792fef14ca",0);
        fragment.setArguments(bundle);
        this.pageFragment = fragment;
        this.fabTitle = getString(R.string.add_app);
        this.fabAction = new AppsActionRunnable(this, 0);
    }

    @Override
    public final void onPageViewCreated(View view) {
        if (getIntent() != null) {
            // Codes map out of order: 2, 3 and 4 go to indices 1–3; 7 and 8 to 4–5; 5 and 6 to
            // 6–7; 9 to 8. Unlisted codes, including 1 and the -1 default, post nothing but still
            // mark the intent handled.
            int action = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            if (action == 2) {
                view.post(new AppsActionRunnable(this, 1));
            } else if (action == 3) {
                view.post(new AppsActionRunnable(this, 2));
            } else if (action == 4) {
                view.post(new AppsActionRunnable(this, 3));
            } else if (action == 7) {
                view.post(new AppsActionRunnable(this, 4));
            } else if (action == 8) {
                view.post(new AppsActionRunnable(this, 5));
            } else if (action == 5) {
                view.post(new AppsActionRunnable(this, 6));
            } else if (action == 6) {
                view.post(new AppsActionRunnable(this, 7));
            } else if (action == 9) {
                view.post(new AppsActionRunnable(this, 8));
            }
            super.onIntentHandled();
        }
        // The wizard starts only when setup is complete, the band check passes and the stored flag
        // is false (also false when unset). This check runs each time this method runs.
        if (UserPreferences.getInstance(getApplicationContext()).isSetupComplete() &&
                !FirmwareLimitUtils.isBandNotConnected(this) &&
                !PreferenceStore.getBoolean(this, "3f6e97b2-d691-4326-b17d-5c517aa52ede", false)) {
            startActivity(new Intent(this, HelpNotificationsZeppOSWizardActivity.class));
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10121 opens the app editor only on RESULT_OK with non-null data. Request 10001
        // sends a local "10001" broadcast whatever the result.
        if (requestCode == 10121) {
            if (resultCode == RESULT_OK && data != null) {
                NotificationAppsFragment.launchAppEditor(AppsActivity.this, data);
            }
        } else if (requestCode == 10001) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(CommonHelper.createInternalIntent("10001"));
        }
    }

}
