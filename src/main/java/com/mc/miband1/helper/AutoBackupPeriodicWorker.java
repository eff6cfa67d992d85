package com.mc.miband1.helper;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.WorkResult;
import unnamed.WorkSuccess;
import unnamed.CommonHelper;

/**
 * Periodically triggers the automatic backup.
 */
public class AutoBackupPeriodicWorker extends Worker {

    public AutoBackupPeriodicWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public WorkResult doWork() {
        CommonHelper.sendInternalAction(getApplicationContext(), "ebf80051-bb70-4fab-b4f8-544cd12f22ef");
        return new WorkSuccess();
    }
}
