/*
 * Builds and shows the new-version alert when run, taking the message and activity from the task
 * reached through the NewVersionClickListener parent. Cancel and read-more buttons are always
 * added. At most one positive button is chosen from the task's flags and Play Store availability,
 * and every button listener gets this object so it can reach the same task.
 */
package com.mc.miband1.ui;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.mc.miband1.R;

import unnamed.NetworkUtils;

public class UpdateDialogTask implements Runnable {
    public final NewVersionClickListener parent;

    public UpdateDialogTask(NewVersionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(parent.task.activity, R.style.MyAlertDialogStyle)
                .setMessage(parent.task.message)
                .setTitle(parent.task.activity.getString(R.string.dialog_new_version_title))
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setNegativeButton(android.R.string.cancel, new CancelUpdateClickListener(this))
                .setNeutralButton(parent.task.activity.getString(R.string.read_more), new ReadMoreClickListener(this));
        // Order of choice: a Play Store update first, then a rate-style update, each only when the
        // Play Store is available, then a manual download only when it is not and the URL is
        // non-empty. Example: both flags false, a URL set and the Play Store available give no
        // positive button.
        if (parent.task.playStoreUpdate && NetworkUtils.isPlayStoreAvailable(parent.task.activity.getApplicationContext())) {
            builder.setPositiveButton(R.string.update, new PlayStoreClickListener(this));
        } else {
            if (parent.task.rateUpdate && NetworkUtils.isPlayStoreAvailable(parent.task.activity.getApplicationContext())) {
                builder.setPositiveButton(R.string.update, new RateAppClickListener(this));
            }else{
                if (!TextUtils.isEmpty(parent.task.manualDownloadUrl)) {
                    if (!NetworkUtils.isPlayStoreAvailable(parent.task.activity.getApplicationContext())) {
                        builder.setPositiveButton(R.string.new_version_manual_download, new ManualDownloadClickListener(this));
                    }
                }
            }
        }
        builder.show();
    }
}
