/*
 * Runs one of five database jobs for a content provider and returns the outcome in a Bundle; the
 * int given to the constructor picks the job. Kind 0 estimates recent pace from step samples, and
 * kind 1 hands the arguments to the provider's handleRequest. Kind 2 merges incoming sleep
 * sessions into stored ones under a lock and, when possible, a transaction. Kind 3 deletes the
 * stored row that matches a given record, and any other value saves a day's extras parsed from
 * JSON. Queries go through QueryBuilder2 and writes through the DatabaseManager singleton, while
 * the provider supplies the context and refreshes per-day summaries.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;

import com.google.gson.Gson;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.AppStatistics;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.DayExtras;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class DataProviderTask extends SharedHelpers {
    /**
     * Selects the branch in getExtras: 0, 1, 2 or 3, with any other value taking the day-extras
     * save.
     */
    public final int kind;
    /**
     * Request arguments. Kind 2 and the default branch accept null, but kinds 0 and 3 read from it
     * directly, so they need it non-null.
     */
    public final Bundle args;
    /**
     * Provider that supplies the context, the request handler and the day refresh calls used by
     * the branches.
     */
    public final ContentProviderDB provider;

    public DataProviderTask(ContentProviderDB contentProviderDB, Bundle bundle, int i) {
        this.kind = i;
        this.args = bundle;
        this.provider = contentProviderDB;
    }

    /**
     * Builds a fresh Bundle for every kind except 1, whose Bundle comes from the provider. The
     * keys differ per kind, so callers must read the keys of the kind they requested.
     */
    @Override // unnamed.SharedHelpers
    public final Bundle getExtras() {
        ArrayList<SleepData> arrayList;
        switch (this.kind) {
            case 0: {
                ContentProviderDB contentProviderDB = this.provider;
                BaseBundle baseBundle = this.args;
                Bundle bundle = new Bundle();
                // Only samples from timeStart up to now are read, newest first, so index 0 is the
                // latest sample.
                long timeStart = baseBundle.getLong("timeStart");
                bundle.putInt("data", 0);
                QueryBuilder2 queryBuilder = new QueryBuilder2();
                queryBuilder.whereAtLeast(timeStart, "dateTime");
                queryBuilder.and();
                queryBuilder.whereAtMost(System.currentTimeMillis(), "dateTime");
                queryBuilder.orderDescending("dateTime");
                List stepsList = queryBuilder.findAll(StepsData.class);
                // With fewer than two samples there is no difference to measure, and data stays 0.
                if (stepsList.size() < 2) {
                    return bundle;
                }
                UserPreferences userPreferences = UserPreferences.getInstance(contentProviderDB.getContext());
                long dateTime = ((StepsData) stepsList.get(0)).getDateTime();
                // dateTime2 fixes the newest time, while dateTime moves back with the loop to the
                // last sample reached.
                long dateTime2 = ((StepsData) stepsList.get(0)).getDateTime();
                int distance = 0;
                int index = 1;
                // Walk back from the newest sample until about 1000 distance units are covered
                while (index < stepsList.size()) {
                    // Each pass adds the difference in calcDistanceSteps between a sample and the
                    // next older one, computed for the user's current workout type.
                    distance += ((StepsData) stepsList.get(index - 1)).calcDistanceSteps(userPreferences, userPreferences.getWorkoutType()) - ((StepsData) stepsList.get(index)).calcDistanceSteps(userPreferences, userPreferences.getWorkoutType());
                    dateTime = ((StepsData) stepsList.get(index)).getDateTime();
                    if (distance >= 1000) {
                        break;
                    }
                    index++;
                }
                // Below 50 units nothing is written, and data stays 0.
                if (distance >= 50) {
                    // Example: the newest sample is at 600000 ms and the loop stops at a sample at
                    // 0 ms with a distance of 1200. The elapsed time is cut to whole seconds, 600,
                    // and 600 * 1000.0 / 1200 rounds to 500.
                    bundle.putInt("data", (int) Math.round((dateTime2 - dateTime) / 1000L * 1000.0 / distance));
                }
                return bundle;
            }
            case 1:
                // Kind 1 adds nothing of its own: the provider handles the bundle, and its result
                // is returned unchanged.
                return this.provider.handleRequest(this.args);
            case 2:
                ContentProviderDB contentProviderDB2 = this.provider;
                Bundle bundle2 = this.args;
                Bundle bundle3 = new Bundle();
                // Missing args and a missing sleepData list both become an empty list, so the
                // merge below always receives a list.
                if (bundle2 == null) {
                    arrayList = null;
                } else {
                    arrayList = bundle2.getParcelableArrayList("sleepData");
                }
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                // Holding ContentProviderDB.LOCK serializes this read, merge and write sequence
                // with any other code that locks the same object.
                synchronized (ContentProviderDB.LOCK) {
                    SQLiteDatabase writableDatabase = DatabaseManager.getInstance().helper.getWritableDatabase();
                    boolean inTransaction = false;
                    boolean endPending = false;
                    try {
                        try {
                            // A transaction is opened only when write-ahead logging is on.
                            // inTransaction records this, and setTransactionSuccessful and
                            // endTransaction are called only when it is true.
                            boolean isWriteAheadLoggingEnabled = writableDatabase.isWriteAheadLoggingEnabled();
                            if (isWriteAheadLoggingEnabled) {
                                writableDatabase.beginTransaction();
                                inTransaction = isWriteAheadLoggingEnabled;
                            }
                            long[] longArray = bundle2 == null ? null : bundle2.getLongArray("windows");
                            // A windows array with fewer than two values is dropped to null; null,
                            // or an array of two or more values, passes through unchanged.
                            long[] windows = (longArray == null || longArray.length >= 2) ? longArray : null;
                            // A null range means there is nothing to merge, and the else branch
                            // reports success with no changes.
                            long[] computeSleepRange = SleepUtils.computeSleepRange(arrayList, windows);
                            if (computeSleepRange != null) {
                                QueryBuilder2 queryBuilder2 = new QueryBuilder2();
                                // These two conditions select stored sessions that overlap the
                                // range: each must end at or after the range start and begin at or
                                // before the range end.
                                queryBuilder2.whereAtLeast(computeSleepRange[0], "endDateTime");
                                queryBuilder2.and();
                                queryBuilder2.whereAtMost(computeSleepRange[1], "startDateTime");
                                queryBuilder2.orderAscending("startDateTime");
                                ArrayList sleepList = queryBuilder2.findAll(SleepData.class);
                                QueryBuilder2 queryBuilder3 = new QueryBuilder2();
                                // The SleepDayData query also applies the builder's default filter
                                // before the same overlap test.
                                queryBuilder3.defaultFilter();
                                queryBuilder3.and();
                                queryBuilder3.whereAtLeast(computeSleepRange[0], "endDateTime");
                                queryBuilder3.and();
                                queryBuilder3.whereAtMost(computeSleepRange[1], "startDateTime");
                                ArrayList sleepDayList = queryBuilder3.findAll(SleepDayData.class);
                                ChartValueFormatter decimalFormatter = new ChartValueFormatter(3);
                                // The merge returns three parts: primary holds the sessions to
                                // delete and insert, secondary holds further records to delete,
                                // and tertiary holds further records to insert. The current-day
                                // bounds default to 0 when absent.
                                ExerciseCatalog mergeSleepSessions = SleepUtils.mergeSleepSessions(sleepList, sleepDayList, decimalFormatter, arrayList, windows, bundle2.getLong("currentDayStart", 0L), bundle2.getLong("currentDayEnd", 0L));
                                SleepMergeResult fetchResult = (SleepMergeResult) mergeSleepSessions.primary;
                                if (!((ArrayList) mergeSleepSessions.secondary).isEmpty()) {
                                    DatabaseManager.getInstance().deleteAll((ArrayList) mergeSleepSessions.secondary);
                                }
                                // Deletions run before insertions, and the tertiary records are
                                // written only when there are sessions to insert.
                                if (!fetchResult.toDelete.isEmpty()) {
                                    DatabaseManager.getInstance().deleteAll(fetchResult.toDelete);
                                }
                                if (!fetchResult.toInsert.isEmpty()) {
                                    DatabaseManager manager = DatabaseManager.getInstance();
                                    manager.insertAll(fetchResult.toInsert, manager.resultProvider.getResult());
                                    if (!((ArrayList) mergeSleepSessions.tertiary).isEmpty()) {
                                        DatabaseManager manager2 = DatabaseManager.getInstance();
                                        manager2.insertAll((ArrayList) mergeSleepSessions.tertiary, manager2.resultProvider.getResult());
                                    }
                                }
                                // Collects each affected day start once, so two changed sessions
                                // on the same day give one entry, while refreshSleepDay still runs
                                // once per session.
                                HashSet hashSet = new HashSet();
                                for (SleepData sleepData : (ArrayList<SleepData>) fetchResult.toDelete) {
                                    hashSet.add(Long.valueOf(CommonHelper.startOfDay(sleepData.getSleepDayDataTime())));
                                    contentProviderDB2.refreshSleepDay(sleepData.getSleepDayDataTime(), false);
                                }
                                for (SleepData sleepData2 : (ArrayList<SleepData>) fetchResult.toInsert) {
                                    hashSet.add(Long.valueOf(CommonHelper.startOfDay(sleepData2.getSleepDayDataTime())));
                                    contentProviderDB2.refreshSleepDay(sleepData2.getSleepDayDataTime(), false);
                                }
                                // A HashSet has no defined order, so affectedDayDates is not
                                // sorted.
                                long[] affectedDays = new long[hashSet.size()];
                                Iterator it = hashSet.iterator();
                                int position = 0;
                                while (it.hasNext()) {
                                    affectedDays[position] = ((Long) it.next()).longValue();
                                    position++;
                                }
                                // Marking the transaction successful makes endTransaction commit.
                                // An exception before this point leaves it unmarked, so
                                // endTransaction rolls it back.
                                if (inTransaction) {
                                    writableDatabase.setTransactionSuccessful();
                                }
                                bundle3.putBoolean("success", true);
                                // changed reflects only the session inserts and deletes; the
                                // secondary and tertiary lists do not affect it.
                                bundle3.putBoolean("changed", (fetchResult.toInsert.isEmpty() && fetchResult.toDelete.isEmpty()) ? false : true);
                                // dataL carries a new list holding the inserted sessions.
                                bundle3.putParcelableArrayList("dataL", new ArrayList<>(fetchResult.toInsert));
                                bundle3.putLongArray("affectedDayDates", affectedDays);
                            } else {
                                bundle3.putBoolean("success", true);
                                bundle3.putBoolean("changed", false);
                                bundle3.putParcelableArrayList("dataL", new ArrayList<>());
                                bundle3.putLongArray("affectedDayDates", new long[0]);
                            }
                            // A failure while ending the transaction sets success to false but is
                            // not rethrown.
                            if (inTransaction) {
                                try {
                                    writableDatabase.endTransaction();
                                } catch (Exception unused) {
                                    bundle3.putBoolean("success", false);
                                }
                            }
                        } catch (Exception unused2) {
                            // Any Exception in the merge is swallowed: success becomes false, and
                            // the open transaction is ended without having been marked, so it
                            // rolls back.
                            endPending = inTransaction;
                            bundle3.putBoolean("success", false);
                            if (endPending) {
                                try {
                                    writableDatabase.endTransaction();
                                } catch (Exception unused3) {
                                    bundle3.putBoolean("success", false);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Throwables that are not caught above still end the transaction here and
                        // are then rethrown to the caller.
                        if (inTransaction) {
                            try {
                                writableDatabase.endTransaction();
                            } catch (Exception unused4) {
                                bundle3.putBoolean("success", false);
                            }
                        }
                        throw th;
                    }
                }
                return bundle3;
            case 3:
                ContentProviderDB contentProviderDB3 = this.provider;
                Bundle bundle4 = this.args;
                Bundle bundle5 = new Bundle();
                // The record passed under KEY_RECORD is matched to a stored row by a key field
                // chosen by its type; a type not listed here leaves dbRecord2 null.
                DbRecord dbRecord = (DbRecord) bundle4.getParcelable(ContentProviderDB.KEY_RECORD);
                QueryBuilder2 queryBuilder4 = new QueryBuilder2();
                DbRecord dbRecord2 = null;
                if (dbRecord instanceof ActivityData) {
                    queryBuilder4.whereEquals(((ActivityData) dbRecord).getTimestamp(), "timestamp");
                    dbRecord2 = queryBuilder4.findFirst(ActivityData.class);
                } else if (dbRecord instanceof AppStatistics) {
                    // App statistics are matched on the name column, compared with the record's
                    // id.
                    queryBuilder4.whereStringEquals("name", ((AppStatistics) dbRecord).getId());
                    dbRecord2 = queryBuilder4.findFirst(AppStatistics.class);
                } else if (dbRecord instanceof HeartMonitorData) {
                    queryBuilder4.whereEquals(((HeartMonitorData) dbRecord).getTimestamp(), "timestamp");
                    dbRecord2 = queryBuilder4.findFirst(HeartMonitorData.class);
                } else if (dbRecord instanceof SleepData) {
                    queryBuilder4.whereEquals(((SleepData) dbRecord).getStartDateTime(), "startDateTime");
                    dbRecord2 = queryBuilder4.findFirst(SleepData.class);
                } else if (dbRecord instanceof SleepDayData) {
                    queryBuilder4.whereEquals(((SleepDayData) dbRecord).getDayDate(), "dayDate");
                    dbRecord2 = queryBuilder4.findFirst(SleepDayData.class);
                } else if (dbRecord instanceof SleepIntervalData) {
                    queryBuilder4.whereEquals(((SleepIntervalData) dbRecord).getStartDateTime(), "startDateTime");
                    dbRecord2 = queryBuilder4.findFirst(SleepIntervalData.class);
                } else if (dbRecord instanceof Statistics) {
                    queryBuilder4.whereStringEquals("statName", ((Statistics) dbRecord).getStatName());
                    dbRecord2 = queryBuilder4.findFirst(Statistics.class);
                } else if (dbRecord instanceof StatLogs) {
                    queryBuilder4.whereEquals(((StatLogs) dbRecord).getAdded(), "added");
                    dbRecord2 = queryBuilder4.findFirst(StatLogs.class);
                } else if (dbRecord instanceof StepsData) {
                    queryBuilder4.whereEquals(((StepsData) dbRecord).getDateTime(), "dateTime");
                    dbRecord2 = queryBuilder4.findFirst(StepsData.class);
                } else if (dbRecord instanceof Workout) {
                    queryBuilder4.whereEquals(((Workout) dbRecord).getStartDateTime(), "startDateTime");
                    dbRecord2 = queryBuilder4.findFirst(Workout.class);
                } else if (dbRecord instanceof WorkoutData) {
                    queryBuilder4.whereEquals(((WorkoutData) dbRecord).getWorkoutId(), "workoutId");
                    dbRecord2 = queryBuilder4.findFirst(WorkoutData.class);
                } else if (dbRecord instanceof Weight) {
                    queryBuilder4.whereEquals(((Weight) dbRecord).getTimestamp(), "timestamp");
                    dbRecord2 = queryBuilder4.findFirst(Weight.class);
                } else if (dbRecord instanceof StressData) {
                    queryBuilder4.whereEquals(((StressData) dbRecord).getTimestamp(), "timestamp");
                    dbRecord2 = queryBuilder4.findFirst(StressData.class);
                } else if (dbRecord instanceof Spo2Data) {
                    Spo2Data spo2Data = (Spo2Data) dbRecord;
                    queryBuilder4.whereEquals(spo2Data.getTimestamp(), "timestamp");
                    queryBuilder4.and();
                    // Spo2 rows match on timestamp and type together, so readings of different
                    // types taken at the same time are kept apart.
                    queryBuilder4.where("type", "=", Integer.toString(spo2Data.getType()));
                    dbRecord2 = queryBuilder4.findFirst(Spo2Data.class);
                }
                // Only the first matching row is deleted, and result reports whether such a row
                // was found.
                if (dbRecord2 != null) {
                    DatabaseManager databaseManager = DatabaseManager.getInstance();
                    ArrayList recordList = new ArrayList<>();
                    recordList.add(dbRecord2);
                    databaseManager.deleteAll(recordList);
                    // Deleting a stress or spo2 entry from today also refreshes today's summary,
                    // once the row is gone.
                    if (dbRecord2 instanceof StressData && CommonHelper.isSameDay(((StressData) dbRecord2).getDateTime(), System.currentTimeMillis())) {
                        contentProviderDB3.refreshStressDay(System.currentTimeMillis());
                    } else if (dbRecord2 instanceof Spo2Data && CommonHelper.isSameDay(((Spo2Data) dbRecord2).getDateTime(), System.currentTimeMillis())) {
                        contentProviderDB3.refreshSpo2Day(System.currentTimeMillis());
                    }
                    bundle5.putBoolean("result", true);
                } else {
                    bundle5.putBoolean("result", false);
                }
                return bundle5;
            default:
                // Any other kind saves the day's extras. With null args or no date, it returns an
                // empty bundle that has no result key.
                ContentProviderDB contentProviderDB4 = this.provider;
                BaseBundle baseBundle2 = this.args;
                Bundle bundle6 = new Bundle();
                if (baseBundle2 != null) {
                    String date = baseBundle2.getString("date");
                    String more = baseBundle2.getString("more");
                    if (date != null) {
                        // An existing DataDay for the date is reused; otherwise a new one is
                        // created, and either is saved below.
                        DataDay dataDay = ContentProviderDB.findDataDay(date);
                        if (dataDay == null) {
                            dataDay = new DataDay(date);
                        }
                        dataDay.getMore();
                        DayExtras dayExtras;
                        // Missing JSON, JSON that fails to parse, and JSON that parses to null
                        // each store an empty DayExtras on the day.
                        if (more == null) {
                            dayExtras = new DayExtras();
                        } else {
                            try {
                                dayExtras = new Gson().fromJson(more, DayExtras.class);
                                if (dayExtras == null) {
                                    dayExtras = new DayExtras();
                                }
                            } catch (Exception unused5) {
                                dayExtras = new DayExtras();
                            }
                        }
                        dataDay.setMore(dayExtras);
                        contentProviderDB4.saveDataDay(dataDay);
                        bundle6.putBoolean("result", true);
                    }
                }
                return bundle6;
        }
    }
}
