package com.mc.miband1.helper;

import android.app.Activity;
import android.content.Context;
import unnamed.HealthDataSync;

/**
 * One Google Fit sync job. connect runs the callback on a worker thread, where the callback calls
 * one of the sync methods; these hand the time range to HealthDataSync.
 */
public class GoogleFitSyncTask {

    public void connect(Context context, Activity activity, final GoogleFitSyncCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSync();
            }
        }).start();
    }

    public void syncHeartRate(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        HealthDataSync.getInstance().syncHeartRate(context, startTime, endTime, silent, canReauth);
    }

    public boolean syncSteps(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        return HealthDataSync.getInstance().syncSteps(context, startTime, endTime, silent, canReauth);
    }

    public void syncSleep(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        HealthDataSync.syncSleep(context, startTime, endTime, silent, canReauth);
    }

    public void syncWeight(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        HealthDataSync.getInstance().syncWeight(context, startTime, endTime, silent, canReauth);
    }
}
