/*
 * Each run sends one fixed internal action through CommonHelper.sendInternalAction with the
 * application context and reports success, so WorkManager never retries a run, whatever the action
 * leads to.
 */
package com.mc.miband1.helper;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.ListenableWorker.Result;
import unnamed.CommonHelper;

/**
 * Periodically triggers the automatic backup.
 */
public class AutoBackupPeriodicWorker extends Worker {

    public AutoBackupPeriodicWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        CommonHelper.sendInternalAction(getApplicationContext(), "ebf80051-bb70-4fab-b4f8-544cd12f22ef");
        return Result.success();
    }
}
