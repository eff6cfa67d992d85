package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.DataDay;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataSyncReceiver extends BroadcastReceiver {

    public final Context context;
    public long lastRunMillis;

    /**
     * Nothing is logged without a context, and logging failures are swallowed.
     */
    public final void showError(String message, Exception err) {
        if (context != null) {
            try {
                CommonHelper.logToExternalFile(context, message + ":\n" + Log.getStackTraceString(err));
            } catch (Exception ignored) { }
        }
    }

    public final void showErrorOrMessage(String message, Exception err) {
        if (context != null) {
            try {
                String error = message;
                if (err != null) {
                    error = message + ":\n" + Log.getStackTraceString(err);
                }
                CommonHelper.logToExternalFile(context, error);
            } catch (Exception ignored) {
            }
        }
    }

    public final Bundle fillAndSaveDays(final Bundle params) {
        Bundle extra = new Bundle();

        // A missing or zero start returns the bundle, which is never filled.
        long startMillis = params.getLong("c9e80b76-95cd-41f5-94ef-694cb810649c", 0);
        if (startMillis == 0)
            return extra;

        startMillis = CommonHelper.getDayStartCalendarMillis(startMillis);
        long endMillis = CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis());

        // Whole-day difference plus one counts both ends. A start on the current day gives 0 + 1 =
        // 1 pass.
        int days = (int) (endMillis / 86400000L - startMillis / 86400000L);
        days += 1;

        for (int n = 0; n < days; n++) {
            long tickDay = startMillis + n * 86400000L;

            long time = CommonHelper.getDayStart(tickDay);

            QueryBuilder queryBuilder = new QueryBuilder();
            // The -1 here and the +1 below make both day bounds inclusive.
            queryBuilder.greaterThan(time - 1, "timestamp");
            queryBuilder.and();
            queryBuilder.lessThan(CommonHelper.getDayEnd(tickDay) + 1, "timestamp");
            queryBuilder.orderAsc("timestamp");
            List<ActivityData> data = queryBuilder.find(ActivityData.class);

            // An empty day ends the whole loop, so no later day is processed, even one that has
            // data.
            if (data.size() == 0)
                break;

            List<ActivityData> activityDataSeries = new ArrayList<>(data);
            if (activityDataSeries.size() == 0) {
                continue;
            }

            // Pad the series with empty minutes from the start of the day
            long ts = activityDataSeries.get(0).getTimestampRound();
            long startOfDay = CommonHelper.getDayStart(ts);
            List<ActivityData> missingData = new ArrayList<>();
            while (ts - startOfDay >= 60000L) {
                ts -= 60000L;
                missingData.add(ActivityData.buildEmpty(ts));
            }
            activityDataSeries.addAll(0, missingData);
            missingData.clear();

            // Iterate over a snapshot, because the loop below inserts into activityDataSeries
            // while it walks.
            List<ActivityData> existingData = new ArrayList<>(activityDataSeries);

            // Fill gaps between consecutive samples with empty minutes
            long last = existingData.get(0).getTimestampRound() / 60000L;
            for (int i = 1; i < existingData.size(); i++) {
                ActivityData current = existingData.get(i);
                // A gap of n minutes inserts n - 1 empties. Minutes 100 and 103 give entries at
                // 101 and 102. A repeated minute gives 0 and inserts nothing.
                int minutesElapsed = (int) ((current.getTimestampRound() / 60000L) - last);
                for (int j = 1; j < minutesElapsed; j++) {
                    // Inserting at the index of current places each empty just before it.
                    activityDataSeries.add(activityDataSeries.indexOf(current), ActivityData.buildEmpty((j + last) * 60000L));
                }
                last = current.getTimestampRound() / 60000L;
            }

            // Pad the series with empty minutes up to the end of the day
            ts = ((ActivityData) CollectionHelper.getFromEnd(1, activityDataSeries)).getTimestampRound();
            long endOfDay = CommonHelper.getDayEnd(ts);
            // Padding happens only when more than one minute remains before the day end.
            if ((endOfDay - ts) > 60000L) {
                while (endOfDay - ts >= 60000L) {
                    ts += 60000L;
                    missingData.add(ActivityData.buildEmpty(ts));

                }
                activityDataSeries.addAll(missingData);
                missingData.clear();
            }

            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Raw bytes are concatenated in the order of the series.
                for (ActivityData t : activityDataSeries) {
                    outputStream.write(t.getRawData());
                }
                byte[] data2 = outputStream.toByteArray();
                DataDay dataDay = DataSyncReceiver.getDataDay(DataDay.buildDate(time));
                dataDay.setRawData(data2);
                reprocess(dataDay);
            } catch (Exception e){
                e.printStackTrace();
            }

        }

        return extra;
    }

    public final void loadLastTimestamp() {
        QueryBuilder queryBuilder = new QueryBuilder();
        // Rows up to 90 seconds after the current time still count as the latest.
        queryBuilder.lessThan((new Date()).getTime() + 90000L, "timestamp");

        queryBuilder.orderDesc("timestamp");
        queryBuilder.limit = 1;
        ActivityData activityData = (ActivityData) queryBuilder.findFirst(ActivityData.class);
        if (activityData != null) {
            lastRunMillis = activityData.getTimestamp();
        } else {
            // No rows leaves 0 as the last run time.
            lastRunMillis = 0;
        }
    }

    public final void resetHeartStats(long timestamp, boolean all) {
        // The current day's stats are kept unless all is set.
        if (all || !CommonHelper.isSameDay(System.currentTimeMillis(), timestamp)) {
            String day = DataDay.buildDate(timestamp);
            DataDay dataDay = getDataDay(day);
            // The day is rewritten only when some average is nonzero.
            if (dataDay.getHeartAvg() != 0 || dataDay.getMore().getSecondaryHeartAvg() != 0) {
                dataDay.setHeartAvg(0);
                dataDay.setHeartMax(0);
                dataDay.setHeartMin(0);
                dataDay.getMore().setSecondaryHeartAvg(0);
                dataDay.getMore().setSecondaryHeartMax(0);
                dataDay.setMore(dataDay.getMore());
                reprocess(dataDay);
            }
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable leaves unchanged and undeclared.
        throw (T) thrown;
    }

    public static abstract class ActionTask {
        public final boolean autoRun;

        public ActionTask() {
            this(true);
        }

        public ActionTask(boolean autoRun) {
            this.autoRun = autoRun;
        }

        public abstract void onResult(Bundle bundle);

        /**
         * With autoRun false this does nothing.
         */
        public void execute() {
            if (autoRun)
                onResult(null);
        }
    }
}
