package unnamed;

import android.content.Context;

import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.sleeping.SleepReportActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Loads the days of the sleep report off the main thread: for each of the last DAYS days, the
 * window from the report's start hour to its end hour (starting the day before when the start hour
 * is not earlier than the end hour) and the sleep day that ends in it. Days without sleep data
 * are left out. The rows go into the activity's own list on its UI thread, newest first.
 */
public final class SleepReportLoader implements Runnable {
    /** How many days back the report reaches. */
    public static final int DAYS = 30;

    public final SleepReportActivity activity;

    public SleepReportLoader(SleepReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context context = activity.getApplicationContext();
        final ArrayList<SleepReportActivity.SleepDayEntry> entries = new ArrayList<>();
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, activity.endHour);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        for (int day = 0; day < DAYS; day++) {
            Calendar start = (Calendar) end.clone();
            start.set(Calendar.HOUR_OF_DAY, activity.startHour);
            if (activity.startHour >= activity.endHour) {
                start.add(Calendar.DAY_OF_MONTH, -1);
            }
            try {
                // The sleep day is the one of the window's last moment.
                SleepDayData sleepDayData = SleepDayData.getSleepDayData(context, end.getTimeInMillis() - 1);
                if (sleepDayData != null) {
                    entries.add(activity.new SleepDayEntry(sleepDayData, start.getTimeInMillis(), end.getTimeInMillis()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            end.add(Calendar.DAY_OF_MONTH, -1);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                activity.items.addAll(entries);
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
