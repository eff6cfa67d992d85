/*
 * A WorkManager worker that asks SyncThrottle for a calendar sync only when READ_CALENDAR is
 * granted and the Android-calendars preference is on. On API 24 and later it then calls
 * CalendarAlarmHelper.schedule on every run. It always reports success, so a skipped sync is never
 * retried by WorkManager.
 */
package com.mc.miband1.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.mc.miband1.model.UserPreferences;

import androidx.work.ListenableWorker.Result;
import unnamed.SyncThrottle;
import unnamed.CalendarAlarmHelper;

public class CalendarSyncWorker extends Worker {

    public CalendarSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        // Only trigger sync if calendar sync is enabled (preference + permission)
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && UserPreferences.getInstance(getApplicationContext()).isCalendarsAndroid()) {
            SyncThrottle.getInstance().triggerSync(getApplicationContext());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CalendarAlarmHelper.schedule(getApplicationContext());
        }

        return Result.success();
    }
}
