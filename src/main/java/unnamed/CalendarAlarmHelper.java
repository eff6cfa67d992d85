package unnamed;

import android.content.Context;
import android.provider.CalendarContract;

import androidx.annotation.RequiresApi;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.mc.miband1.helper.CalendarSyncWorker;

/** Runs CalendarSyncWorker again on the next change of the phone's calendar events. */
public final class CalendarAlarmHelper {
    private static final String WORK_NAME = "calendarSync";

    private CalendarAlarmHelper() {
    }

    /**
     * A content trigger fires once, so the worker schedules the next run each time it runs; the
     * next run waits until the running one has finished.
     */
    @RequiresApi(24)
    public static void schedule(Context context) {
        Constraints constraints = new Constraints.Builder()
                .addContentUriTrigger(CalendarContract.Events.CONTENT_URI, true)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CalendarSyncWorker.class)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request);
    }
}
