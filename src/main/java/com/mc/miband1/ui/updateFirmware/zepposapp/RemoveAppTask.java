/*
 * Asks the watch to remove one store app. It shows a horizontal progress dialog that starts
 * indeterminate, converts the item's string app id into an int, and sends an internal broadcast
 * carrying that id. The reply, or a timeout of 40000, goes to a SleepNotificationHandler that is
 * given this task and the dialog.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.R;

import unnamed.BroadcastCallback;
import unnamed.CommonHelper;
import unnamed.SleepNotificationHandler;

public final class RemoveAppTask implements Runnable {

        public final ZeppOsAppsStoreActivity.AppItem app;
        public final ZeppOsAppsStoreActivity activity;

        public RemoveAppTask(ZeppOsAppsStoreActivity activity, ZeppOsAppsStoreActivity.AppItem app) {
            this.app = app;
            this.activity = activity;
        }

        @Override
        public final void run() {

            Context context = activity;
            final String title = context.getString(R.string.wakeup_remove);
            final String message = context.getString(R.string.loading);
            ProgressDialog dialog = new ProgressDialog(context);
            // The dialog starts indeterminate with a range of 0 to 100 and is shown before the
            // broadcast goes out.
            dialog.setIndeterminate(true);
            dialog.setMax(100);
            dialog.setProgress(0);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.show();

            final Intent intent = CommonHelper.createInternalIntent("0275fb95-69be-4a87-96fb-eafc896cd59d");
            // The id is parsed as decimal first and then as hexadecimal, using the same rule as
            // the store list merge so that ids match. For example, "123" gives 123 and "1a" gives
            // 26. An id that neither parse accepts is sent as 0. The int cast keeps only the low
            // 32 bits, so hex "ffffffff" becomes -1.
            int appId = 0;
            try {
                long val = Long.parseLong(this.app.appId.trim());
                appId = (int) val;
            } catch (NumberFormatException e) {
                try {
                    long val = Long.parseLong(this.app.appId.trim(), 16);
                    appId = (int) val;
                } catch (NumberFormatException ignore) {
                }
            }
            intent.putExtra("291cee0d-fc7a-422a-a0aa-a0a1d16bb4ca", appId);

            // The handler gets the dialog along with this task; its code 6 selects its behavior.
            BroadcastCallback broadcastCallback = new SleepNotificationHandler(6, this, dialog);
            int timeout = 40000;
            CommonHelper.sendBroadcastWithTimeout(
                    context.getApplicationContext(),
                    intent,
                    "5c76a043-4599-410f-9280-1d06337d8a1f",
                    broadcastCallback,
                    timeout);
        }

    }
