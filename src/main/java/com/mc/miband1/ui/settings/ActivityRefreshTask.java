/*
 * Closes the progress dialog once a background request finishes. When the request succeeded and
 * the result intent carries a set boolean flag, it parses that intent's JSON string extra into a
 * list of TimeZoneEntry objects with Gson. It then passes the list to the
 * ZeppOSWorldClocksActivity held in the handler's second field. Any parsing or cast failure is
 * caught and printed, so the screen keeps its current list.
 */
package com.mc.miband1.ui.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.List;

import unnamed.SleepNotificationHandler;
import unnamed.TimeZoneEntry;

public final class ActivityRefreshTask implements Runnable {
    public final SleepNotificationHandler activity;
    public final ProgressDialog progressDialog;
    public final Boolean success;
    public final Intent resultIntent;

    public ActivityRefreshTask(SleepNotificationHandler activity, ProgressDialog progressDialog, Boolean success, Intent resultIntent) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.success = success;
        this.resultIntent = resultIntent;
    }

    @Override
    public final void run() {
        SleepNotificationHandler activity = this.activity;

        Dialog progressDialog = this.progressDialog;

        // Dismissing only while showing makes a late run harmless when the dialog was already
        // closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // success is a boxed Boolean, so a null value throws here instead of counting as false.
        if (success.booleanValue()) {
            Intent activityIntent = resultIntent;
            if (activityIntent != null && activityIntent.getBooleanExtra("07e5a7eb-1e4e-4fde-8bcf-925177b75ccc", false)) {
                String timeZoneEntriesStr = activityIntent.getStringExtra("cf9c123d-dadb-4d4c-bbaf-54f4a0718f51");
                try {
                    // The type token makes Gson build TimeZoneEntry objects instead of maps. A
                    // null or empty string makes fromJson return null, which the next check skips.
                    List<TimeZoneEntry> timeZoneEntries = (List<TimeZoneEntry>) (new Gson().fromJson(timeZoneEntriesStr, new ClockListTypeToken().getType()));
                    if (timeZoneEntries != null) {
                        ZeppOSWorldClocksActivity zeppOSWorldClocksActivity = (ZeppOSWorldClocksActivity) activity.second;
                        int defaultValue = ZeppOSWorldClocksActivity.DEFAULT_VALUE;
                        zeppOSWorldClocksActivity.applyLoadedClocks(timeZoneEntries);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
