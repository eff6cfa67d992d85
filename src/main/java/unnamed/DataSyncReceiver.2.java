package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.AppStatistics;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.GPSData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StatLogs;
import com.mc.miband1.model2.Statistics;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.model2.WorkoutData;
import com.mc.miband1.ui.assistant.tasker.ActivityValueSpo2Event;
import com.mc.miband1.ui.assistant.tasker.ActivityValueStressEvent;
import com.mc.miband1.ui.assistant.tasker.BackgroundWorkRunner;
import com.mc.miband1.ui.assistant.tasker.TaskerConditions;

public class DataSyncReceiver extends BroadcastReceiver {
    public static final String BUNDLE_KEY = new String(Base64.decode("ZGF0YQ==",0));

    public final Context context;


    public final Bundle processBundle(Bundle input){
        Bundle output = new Bundle();
        // A missing or null parcelable leaves record null, so every branch is skipped, nothing is
        // saved and an empty bundle is returned.
        DbRecord record = (DbRecord) input.getParcelable(BUNDLE_KEY);
        // One builder per call. Only the single matching branch adds conditions, so they never mix
        // across types.
        QueryBuilder qb = new QueryBuilder();
        // Each branch is an upsert keyed on a natural field. If a stored row matches, the incoming
        // fields are copied into it and that row is saved instead, so no duplicate is created.
        if(record instanceof ActivityData && DatabaseManager.getInstance().isSupported(ActivityData.class)){
            ActivityData d = (ActivityData) record;
            qb.equalTo(d.getTimestamp(), "timestamp");
            ActivityData value = (ActivityData) qb.findFirst(ActivityData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof AppStatistics && DatabaseManager.getInstance().isSupported(AppStatistics.class)){
            AppStatistics d = (AppStatistics) record;
            qb.eq("name", d.getId());
            AppStatistics value = (AppStatistics) qb.findFirst(AppStatistics.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof HeartMonitorData){
            // With skipRushId set the lookup is skipped, so the reading is always saved as a new
            // row.
            if(!record.skipRushId() && DatabaseManager.getInstance().isSupported(HeartMonitorData.class)){
                HeartMonitorData d = (HeartMonitorData) record;
                qb.equalTo(d.getTimestamp(), "timestamp");
                HeartMonitorData value = (HeartMonitorData) qb.findFirst(HeartMonitorData.class);
                if(value != null){
                    value.set(d);
                    record = value;
                }
            }
            // Runs even when the type is unsupported or the lookup was skipped.
            resetHeartStats(((HeartMonitorData) record).getDateTime(),false);

        } else if(record instanceof SleepData){
            if(DatabaseManager.getInstance().isSupported(SleepData.class)) {
                SleepData d = (SleepData) record;
                qb.equalTo(d.getStartDateTime(), "startDateTime");
                SleepData value = (SleepData) qb.findFirst(SleepData.class);
                if (value != null) {
                    value.set(d);
                    record = value;
                }
            }
            // Intervals
            boolean saveIntervals = input.getBoolean("saveIntervals",false);
            if(saveIntervals){
                // Intervals are saved one by one before the parent sleep record, and only when the
                // caller sets saveIntervals.
                for(SleepIntervalData sid:((SleepData) record).getIntervals()){
                    DatabaseManager.getInstance().save(sid);
                }
            }
            resetDayExtras(((SleepData) record).getSleepDayDataTime(),false);

        } else if((record instanceof SleepDayData) && DatabaseManager.getInstance().isSupported(SleepDayData.class)){
            SleepDayData d = (SleepDayData) record;
            qb.equalTo(d.getDayDate(), "dayDate");
            SleepDayData value = (SleepDayData) qb.findFirst(SleepDayData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if((record instanceof SleepIntervalData) && DatabaseManager.getInstance().isSupported(SleepIntervalData.class)){
            SleepIntervalData d = (SleepIntervalData) record;
            qb.equalTo(d.getStartDateTime(), "startDateTime");
            SleepIntervalData value = (SleepIntervalData) qb.findFirst(SleepIntervalData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof Weight && DatabaseManager.getInstance().isSupported(Weight.class)){
            Weight d = (Weight) record;
            qb.equalTo(d.getTimestamp(), "timestamp");
            Weight value = (Weight) qb.findFirst(Weight.class);
            if(value != null){
                value.set(d);
                record = value;
            }

            if(record instanceof Weight){
                AnalyticsSender.getInstance().updateWeight(context, (float) ((Weight) record).getValue());
            }

        } else if(record instanceof Statistics && DatabaseManager.getInstance().isSupported(Statistics.class)){
            Statistics d = (Statistics) record;
            qb.eq("statName", d.getStatName());
            Statistics value = (Statistics) qb.findFirst(Statistics.class);
            if(value != null){
                // Unlike the other types, merging statistics needs the context.
                value.set(context, d);
                record = value;
            }

        } else if(record instanceof StatLogs && DatabaseManager.getInstance().isSupported(StatLogs.class)){
            StatLogs d = (StatLogs) record;
            qb.equalTo(d.getAdded(), "added");
            StatLogs value = (StatLogs) qb.findFirst(StatLogs.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof  StepsData){
            if(DatabaseManager.getInstance().isSupported(StepsData.class)) {
                StepsData d = (StepsData) record;
                qb.equalTo(d.getDateTime(), "dateTime");
                StepsData value = (StepsData) qb.findFirst(StepsData.class);
                if (value != null) {
                    value.set(d);
                    record = value;
                }
            }
            // Runs whether or not the lookup happened, using the stored row when one was found.
            updateStepsInDay((StepsData) record);

        } else if(record instanceof Workout && DatabaseManager.getInstance().isSupported(Workout.class)){
            Workout d = (Workout) record;
            // A zero original start means unset, so the key falls back to startDateTime.
            qb.equalTo(d.getStartDateTimeOriginal() !=0?d.getStartDateTimeOriginal():d.getStartDateTime(), "startDateTime");
            Workout value = (Workout) qb.findFirst(Workout.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if((record instanceof WorkoutData) && DatabaseManager.getInstance().isSupported(WorkoutData.class)){
            WorkoutData d = (WorkoutData) record;
            qb.equalTo(d.getWorkoutId(), "workoutId");
            WorkoutData value = (WorkoutData) qb.findFirst(WorkoutData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if((record instanceof GPSData) && DatabaseManager.getInstance().isSupported(GPSData.class)){
            GPSData d = (GPSData) record;
            qb.equalTo(d.getTimestamp(), "timestamp");
            GPSData value = (GPSData) qb.findFirst(GPSData.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if((record instanceof DataDay) && DatabaseManager.getInstance().isSupported(DataDay.class)){
            DataDay d = (DataDay) record;
            qb.eq("date", d.getDate());
            DataDay value = (DataDay) qb.findFirst(DataDay.class);
            if(value != null){
                value.set(d);
                record = value;
            }

        } else if(record instanceof StressData){
            // This flag only suppresses the day update below. The stress record itself is still
            // saved at the end.
            boolean skipSave = input.getBoolean("3eaf2169-f2a0-4a35-ac31-b54b8d619af8",false);
            if(DatabaseManager.getInstance().isSupported(StressData.class)) {
                StressData d = (StressData) record;
                qb.equalTo(d.getTimestamp(), "timestamp");
                StressData value = (StressData) qb.findFirst(StressData.class);
                if (value != null) {
                    value.set(d);
                    record = value;
                }
            }

            if(!skipSave) {
                StressData d = (StressData) record;
                DataDay dataDay = getDataDay(DataDay.buildDate(d.getDateTime()));
                // Zero or negative values are neither stored on the day nor published, but the day
                // is still reprocessed.
                if (d.getValue() > 0) {
                    dataDay.setStress(d.getValue());

                    // Publish the new value and fire the tasker event when allowed
                    BackgroundWorkRunner.values.put("b4b976ee-e856-4914-a172-6b27c49b6b74", d.getValue());
                    if (TaskerConditions.Companion.shouldTrigger(context)) {
                        TaskerEvents.trigger(context, ActivityValueStressEvent.class);
                    }
                }
                // Re-enters processBundle through the DataDay branch, so the day is merged by date
                // and saved before this stress record. That branch never reprocesses, so the
                // recursion stops after one level.
                reprocess(dataDay);
            }
        } else if(record instanceof  Spo2Data){
            boolean skipSave = input.getBoolean("3eaf2169-f2a0-4a35-ac31-b54b8d619af8",false);
            if(DatabaseManager.getInstance().isSupported(Spo2Data.class)) {
                Spo2Data d = (Spo2Data) record;
                qb.equalTo(d.getTimestamp(), "timestamp");
                // The key is timestamp plus type, so readings of different types at the same
                // instant stay as separate rows.
                qb.and();
                // The type is compared as its decimal string, for example type 2 becomes "2".
                qb.where("type", "=", Integer.toString(d.getType()));
                Spo2Data value = (Spo2Data) qb.findFirst(Spo2Data.class);
                if (value != null) {
                    value.set(d);
                    record = value;
                }
            }

            if(!skipSave) {
                Spo2Data d = (Spo2Data) record;
                DataDay dataDay = getDataDay(DataDay.buildDate(d.getDateTime()));
                if (d.getValue() > 0) {
                    dataDay.setSpo2(d.getValue());

                    // Publish the new value and fire the tasker event when allowed
                    BackgroundWorkRunner.values.put("b684814e-8492-48ab-818a-ba2189ad7c3e", d.getValue());
                    if (TaskerConditions.Companion.shouldTrigger(context)) {
                        TaskerEvents.trigger(context, ActivityValueSpo2Event.class);
                    }
                }
                // Saves the day before the Spo2 record itself, as in the stress branch.
                reprocess(dataDay);
            }
        }

        // isSupported only gates the lookup. A record of an unsupported type still reaches here
        // and is saved as received.
        if(record != null){
            DatabaseManager.getInstance().save(record);
        }
        // The result bundle is always empty.
        return output;
    }

    /**
     * This only works if toBundle stores the record under BUNDLE_KEY, because processBundle reads
     * it from there.
     */
    public final void reprocess(DbRecord input){
        processBundle(ContentProviderDB.toBundle((Parcelable) input));
    }
}
