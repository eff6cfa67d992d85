/*
 * Runs as a WorkManager job that deletes stats and log entries older than 60 days, one blocking
 * database operation per DAO, and then reports success.
 */
package com.mc.miband1.modelXHelper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.mc.miband1.NotifyDb;

import unnamed.DbUtil;
import unnamed.DeleteOlderThan;
import unnamed.LogDao;
import unnamed.StatsDao;
import androidx.work.ListenableWorker.Result;

public class StatsCleanupWorker extends Worker {

    public final StatsDao statsDao;
    public final LogDao logDao;

    public StatsCleanupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        // Both DAOs are fetched once per worker instance, and their database handles drive the
        // deletes in doWork.
        statsDao = NotifyDb.getInstance().statsDao();
        logDao = NotifyDb.getInstance().logDao();
    }

    @NonNull
    @Override
    public final Result doWork() {
        // 60 days in milliseconds is 60 × 24 × 60 × 60 × 1000 = 5,184,000,000. That exceeds the
        // int range, so the 60L forces long arithmetic.
        long cutoff = System.currentTimeMillis() - (60L * 24 * 60 * 60 * 1000);
        DbUtil.performBlocking(statsDao.database, false, true, new DeleteOlderThan(cutoff, 4));
        DbUtil.performBlocking(logDao.database, false, true, new DeleteOlderThan(cutoff, 2));
        return Result.success();
    }
}
