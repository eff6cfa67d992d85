package com.mc.miband1.ui;

import android.text.TextUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

/**
 * Shows the message of a sync notice addressed to this exact app version, on the UI thread of
 * the main screen.
 */
public final class ActivityMessageTask implements Runnable {
    public final MainAppActivity activity;
    public final int targetVersion;
    public final String message;

    public ActivityMessageTask(MainAppActivity activity, int targetVersion, String message) {
        this.activity = activity;
        this.targetVersion = targetVersion;
        this.message = message;
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing() || TextUtils.isEmpty(this.message)) {
            return;
        }
        new MaterialAlertDialogBuilder(this.activity)
                .setTitle(this.activity.getString(R.string.notice_alert_title))
                .setMessage(this.message)
                .setPositiveButton(this.activity.getString(android.R.string.ok), null)
                .show();
    }
}
