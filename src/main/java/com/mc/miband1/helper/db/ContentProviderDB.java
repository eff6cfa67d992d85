package com.mc.miband1.helper.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StressData;

import unnamed.BatteryInfo;
import unnamed.CommonHelper;
import unnamed.DataProviderTask;
import unnamed.DataSyncReceiver;
import unnamed.DatabaseManager;
import unnamed.DbRecord;
import unnamed.QueryBuilder2;

/**
 * Client side of the app's data store. Every request is a method id and a Bundle, answered by
 * DataSyncReceiver (DataSyncReceiver.queryWithRetry sends it and waits for the reply).
 * Queries travel as "where"/"order" lists of clause JSON plus "limit"; a single record travels
 * under DataSyncReceiver.BUNDLE_KEY and a list under "dataL" (with "partial" when more remain,
 * fetched again from "offsetResult").
 */
public class ContentProviderDB extends ContentProvider {
    private static final String TAG = "ContentProviderDB";

    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;

    /** Bundle key of a single record. */
    public static final String KEY_RECORD = DataSyncReceiver.BUNDLE_KEY;
    /** Intent extra that carries a request bundle. */
    public static final String EXTRA_KEY = "485590f4-5ec0-43e2-bb66-ed3ccb00a971";

    private static final String LIST_KEY = "dataL";

    /** The running provider, once Android has created it. */
    public static volatile ContentProviderDB sharedInstance;

    /** Receives the reply bundle of an asynchronous call (null when none came). */
    public abstract static class ResultCallback {
        public abstract void onResult(Bundle bundle);
    }

    // ---- Calls -------------------------------------------------------------------------------

    /** Sends the request and waits for the reply; null when none came. */
    public static Bundle call(Context context, String method, Bundle args) {
        return DataSyncReceiver.queryWithRetry(context, method, args == null ? new Bundle() : args);
    }

    /** The call on a background thread; the callback gets the reply there. */
    public static void callAsync(final Context context, final String method, final Bundle args, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle result = call(context, method, args);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }, TAG).start();
    }

    // ---- Query bundles -----------------------------------------------------------------------

    /** The query as request bundle: its where and order clauses as JSON text, and its limit. */
    public static Bundle queryToBundle(QueryBuilder2 query) {
        Bundle bundle = new Bundle();
        ArrayList<String> where = new ArrayList<>();
        for (Object clause : query.conditions) {
            where.add(clause.toString());
        }
        ArrayList<String> order = new ArrayList<>();
        for (Object clause : query.orders) {
            order.add(clause.toString());
        }
        bundle.putStringArrayList("where", where);
        bundle.putStringArrayList("order", order);
        if (query.limit != null) {
            bundle.putInt("limit", query.limit);
        }
        return bundle;
    }

    public static Bundle toBundle(QueryBuilder2 query) {
        return queryToBundle(query);
    }

    public static Bundle queryBundle(QueryBuilder2 query) {
        return queryToBundle(query);
    }








    // ---- Record bundles ----------------------------------------------------------------------

    /** One record (or other parcelable) as request bundle. */
    public static Bundle toBundle(Parcelable record) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RECORD, record);
        return bundle;
    }



    public static Bundle serialize(Parcelable record) {
        return toBundle(record);
    }



    public static Bundle wrap(Parcelable record) {
        return toBundle(record);
    }



    public static Bundle packRecord(DbRecord record) {
        return toBundle((Parcelable) record);
    }

    // ---- Replies -----------------------------------------------------------------------------

    /**
     * The reply's content: its record list when it has one, else its single record. Null for a
     * missing reply.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromBundle(Bundle bundle, Class<?> recordClass) {
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(recordClass.getClassLoader());
        if (bundle.containsKey(LIST_KEY)) {
            return (T) bundle.getParcelableArrayList(LIST_KEY);
        }
        return (T) bundle.getParcelable(KEY_RECORD);
    }

    /** The single record of a reply (the first one when it holds a list). */
    public static Object parseObject(Bundle bundle, Class<?> recordClass) {
        Object value = fromBundle(bundle, recordClass);
        if (value instanceof List) {
            List list = (List) value;
            return list.isEmpty() ? null : list.get(0);
        }
        return value;
    }

    public static Object readObject(Bundle bundle, Class<?> recordClass) {
        return parseObject(bundle, recordClass);
    }

    public static Object parseResult(Bundle bundle, Class<?> recordClass) {
        return parseObject(bundle, recordClass);
    }






    public static Object firstOrNull(Bundle bundle, Class<?> recordClass) {
        return parseObject(bundle, recordClass);
    }


    /** The record list of a reply; empty for a missing reply or a single record. */
    public static ArrayList parseList(Bundle bundle, Class<?> recordClass) {
        Object value = fromBundle(bundle, recordClass);
        if (value instanceof ArrayList) {
            return (ArrayList) value;
        }
        ArrayList list = new ArrayList();
        if (value != null) {
            list.add(value);
        }
        return list;
    }

    public static ArrayList queryList(Bundle bundle, Class<?> recordClass) {
        return parseList(bundle, recordClass);
    }

    public static ArrayList getDataList(Bundle bundle, Class<?> recordClass) {
        return parseList(bundle, recordClass);
    }

    public static ArrayList toList(Bundle bundle, Class<?> recordClass) {
        return parseList(bundle, recordClass);
    }


    public static ArrayList readList(Bundle bundle, Class<?> recordClass) {
        return parseList(bundle, recordClass);
    }

    // ---- Queries -----------------------------------------------------------------------------

    /**
     * Runs the query and returns every matching record, fetching the rest while the reply says
     * "partial". Never null. sorted is accepted for the callers' form; the query's own order
     * clauses decide the order.
     */
    public static ArrayList queryList(Context context, String method, QueryBuilder2 query, Class<?> recordClass, boolean sorted) {
        ArrayList all = new ArrayList();
        Bundle args = queryToBundle(query);
        for (int round = 0; round < 1000; round++) {
            Bundle reply = call(context, method, args);
            if (reply == null) {
                break;
            }
            all.addAll(parseList(reply, recordClass));
            if (!reply.getBoolean("partial", false)) {
                break;
            }
            args = queryToBundle(query);
            args.putInt("offsetResult", all.size());
        }
        return all;
    }

    public static ArrayList query(Context context, String method, QueryBuilder2 query, Class<?> recordClass, boolean sorted) {
        return queryList(context, method, query, recordClass, sorted);
    }


    public static ArrayList getDataList(Context context, String method, QueryBuilder2 query, Class<?> recordClass, boolean sorted) {
        return queryList(context, method, query, recordClass, sorted);
    }

    /** queryList without null entries. */
    public static ArrayList queryListFiltered(Context context, String method, QueryBuilder2 query, Class<?> recordClass, boolean sorted) {
        ArrayList list = queryList(context, method, query, recordClass, sorted);
        list.removeIf(item -> item == null);
        return list;
    }

    /** The first matching record, or null. */
    public static Object getData(Context context, String method, QueryBuilder2 query, Class<?> recordClass) {
        List list = queryList(context, method, query, recordClass, false);
        return list.isEmpty() ? null : list.get(0);
    }

    public static Object queryFirst(Context context, String method, QueryBuilder2 query, Class<?> recordClass) {
        return getData(context, method, query, recordClass);
    }

    // ---- Sparse arrays -----------------------------------------------------------------------

    /** The array's values, in key order, as a record array under KEY_RECORD. */
    public static Bundle sparseArrayValues(LongSparseArray array) {
        Parcelable[] values = new Parcelable[array.size()];
        for (int i = 0; i < array.size(); i++) {
            values[i] = (Parcelable) array.valueAt(i);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(KEY_RECORD, values);
        return bundle;
    }

    /** The array's values, in key order. */
    public static ArrayList toList(LongSparseArray array) {
        ArrayList list = new ArrayList(array.size());
        for (int i = 0; i < array.size(); i++) {
            list.add(array.valueAt(i));
        }
        return list;
    }

    // ---- Export and import -------------------------------------------------------------------

    /** Request bundle for an import from the file at path. */
    public static Bundle buildImportBundle(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        return bundle;
    }

    // ---- ContentProvider ---------------------------------------------------------------------

    @Override
    public boolean onCreate() {
        sharedInstance = this;
        return true;
    }

    /**
     * The provider, once Android has created it; else one made here on context, so that
     * DataSyncReceiver can hand it the requests it answers.
     */
    public static ContentProviderDB getInstance(Context context) {
        synchronized (ContentProviderDB.class) {
            if (sharedInstance == null) {
                // attachInfo runs onCreate, which sets sharedInstance.
                new ContentProviderDB().attachInfo(context.getApplicationContext(), null);
            }
            return sharedInstance;
        }
    }

    /**
     * The DataProviderTask kind that answers a method id, matched by the bundle keys both sides
     * use; -1 for the ids DataSyncReceiver answers. Kind 4 (a day's "date" and "more") matches no
     * id the callers send. "fede61ee-756f-4db9-ba99-614aef8731d2"
     * (WorkoutHelper.getRecentSteps' second source, "timeStart" in, "data" out) stays
     * unanswered: kind 0 already answers the first source and no other kind reads "timeStart".
     */
    public static int taskKind(String method) {
        if (method == null) {
            return -1;
        }
        switch (method) {
            case "6fe12256-21df-452e-9c2c-83f1b2b4a6c5":
                // "timeStart" in, "data" out: steps pace.
                return 0;
            case "7cfe3f2b-8c1a-4ef4-91b7-02a556b2dcb9":
                // "sleepData", "windows", "currentDayStart/End" in; "success", "changed", "dataL",
                // "affectedDayDates" out: sleep merge.
                return 2;
            case "/save/single":
                // A record under KEY_RECORD in, "result" out: save it (handleRequest).
                return 1;
            case "452f6be9-e0cb-496d-8960-cb50aeca060a":
                // A record under KEY_RECORD in, "result" out: delete the stored row.
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Requests through the resolver: the ids a DataProviderTask kind answers are answered here,
     * the others like the broadcast ones.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            int kind = taskKind(method);
            if (kind >= 0) {
                if (extras != null) {
                    extras.setClassLoader(ContentProviderDB.class.getClassLoader());
                }
                return new DataProviderTask(this, extras, kind).getExtras();
            }
            return call(context, method, extras);
        } catch (RuntimeException e) {
            Log.w(TAG, "call " + method, e);
            return null;
        }
    }

    /**
     * Saves what the request carries: the record under KEY_RECORD, or the records under "dataL".
     * "result" tells whether there was anything to save.
     */
    public Bundle handleRequest(Bundle args) {
        Bundle result = new Bundle();
        ArrayList<Object> records = new ArrayList<>();
        if (args != null) {
            args.setClassLoader(ContentProviderDB.class.getClassLoader());
            ArrayList<Parcelable> list = args.getParcelableArrayList(LIST_KEY);
            if (list != null) {
                records.addAll(list);
            } else if (args.getParcelable(KEY_RECORD) != null) {
                records.add(args.getParcelable(KEY_RECORD));
            }
        }
        synchronized (LOCK) {
            if (!records.isEmpty()) {
                DatabaseManager.getInstance().saveAll(records, true);
            }
        }
        result.putBoolean("result", !records.isEmpty());
        return result;
    }

    /**
     * Rebuilds the stored SleepDayData of the sleep day holding dayTime from the SleepData rows
     * that belong to it, as SleepDayData.reCalc does for the client, but straight on the
     * database. With checkForOverlapSleeps, the shorter sleep of each overlapping pair is
     * deleted and left out of the totals. Nothing is saved for a day without minutes.
     */
    public void refreshSleepDay(long dayTime, boolean checkForOverlapSleeps) {
        long dayDate = SleepDayData.getSleepDayDataTime(dayTime);
        QueryBuilder2 query = new QueryBuilder2();
        query.whereAtLeast(dayDate - 86400000L, "endDateTime");
        query.and();
        query.whereAtMost(dayDate + 86400000L, "endDateTime");
        query.orderAscending("startDateTime");
        ArrayList<SleepData> sleeps = new ArrayList<>();
        for (Object item : query.findAll(SleepData.class)) {
            if (((SleepData) item).getSleepDayDataTime() == dayDate) {
                sleeps.add((SleepData) item);
            }
        }
        if (checkForOverlapSleeps) {
            ArrayList<SleepData> toDelete = new ArrayList<>();
            for (int i = 0; i + 1 < sleeps.size(); i++) {
                SleepData s1 = sleeps.get(i);
                SleepData s2 = sleeps.get(i + 1);
                boolean inside = s1.getStartDateTime() <= s2.getStartDateTime() && s1.getEndDateTime() >= s2.getEndDateTime();
                boolean overlaps = s2.getStartDateTime() < s1.getEndDateTime() && s1.getStartDateTime() < s2.getStartDateTime() && s1.getEndDateTime() < s2.getEndDateTime();
                if (inside || overlaps) {
                    if (s1.getTotalMinutes(true) <= s2.getTotalMinutes(true)) {
                        toDelete.add(s1);
                    } else {
                        toDelete.add(s2);
                        sleeps.remove(i + 1);
                        i--;
                    }
                }
            }
            if (!toDelete.isEmpty()) {
                DatabaseManager.getInstance().deleteAll(toDelete);
                sleeps.removeAll(toDelete);
            }
        }

        QueryBuilder2 dayQuery = new QueryBuilder2();
        dayQuery.whereEquals(dayDate, "dayDate");
        SleepDayData day = dayQuery.findFirst(SleepDayData.class);
        if (day == null) {
            day = new SleepDayData(dayDate);
        }
        long originalStart = Math.min(day.getStartDateTime(), CommonHelper.getNightStart(dayDate - 10000));
        long originalEnd = Math.max(day.getEndDateTime(), CommonHelper.getNightStart(dayDate));
        day.setTotalMinutes(0);
        day.setTotalLight(0);
        day.setTotalDeep(0);
        day.setTotalREMMinutes(0);
        day.setAwake(0);
        day.getInfo().setTurnOver(0);
        day.getInfo().setScore(0);
        // Inverted on purpose: updateMinutes shrinks them to the span of the sleeps.
        day.setStartDateTime(originalEnd);
        day.setEndDateTime(originalStart);
        int turnOver = 0;
        boolean turnOverPresent = false;
        for (SleepData sleepData : sleeps) {
            day.updateMinutes(sleepData);
            if (sleepData.isTurnOverPresent()) {
                turnOver += sleepData.getTurnOver();
                turnOverPresent = true;
            }
        }
        day.getInfo().setTurnOver(turnOver);
        day.getInfo().setTurnOverPresent(turnOverPresent);
        day.prepareSave();
        if (day.getTotalMinutes(true) <= 0 || day.getTotalDeep() < 0 || day.getTotalLight() < 0) {
            return;
        }
        DatabaseManager.getInstance().save(day);
    }

    /**
     * Sets the stress of time's day to its latest stored StressData value (0 when none is left);
     * for today the value is also mirrored into the preferences, as DataSyncReceiver.saveStress does.
     */
    public void refreshStressDay(long time) {
        StressData latest = (StressData) latestOfDay(StressData.class, time);
        int value = latest == null ? 0 : latest.getValue();
        DataDay day = findDataDay(DataDay.buildDate(time));
        if (day == null) {
            day = new DataDay(DataDay.buildDate(time));
        }
        boolean changed = day.getStress() != value;
        day.setStress(value);
        saveDataDay(day);
        Context context = getContext();
        if (context != null && CommonHelper.isSameDay(time, System.currentTimeMillis())) {
            context.getSharedPreferences(BatteryInfo.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                    .putInt("c2931d0a-2df1-4785-aa9d-e5fe4125f2f8", value)
                    .putLong("0cf70b20-f0db-43ba-8b02-b9a118acd9dc", latest == null ? 0L : latest.getTimestamp())
                    .apply();
            if (changed) {
                CommonHelper.sendAction(context, "ac25eabe-86d6-41d8-838d-252f41657e2c");
            }
        }
    }

    /**
     * Sets the spo2 of time's day to its latest stored Spo2Data value (0 when none is left); for
     * today the value is also mirrored into the preferences, as DataSyncReceiver.saveSpo2Data does.
     */
    public void refreshSpo2Day(long time) {
        Spo2Data latest = (Spo2Data) latestOfDay(Spo2Data.class, time);
        int value = latest == null ? 0 : latest.getValue();
        DataDay day = findDataDay(DataDay.buildDate(time));
        if (day == null) {
            day = new DataDay(DataDay.buildDate(time));
        }
        boolean changed = day.getSpo2() != value;
        day.setSpo2(value);
        saveDataDay(day);
        Context context = getContext();
        if (context != null && CommonHelper.isSameDay(time, System.currentTimeMillis())) {
            context.getSharedPreferences(BatteryInfo.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                    .putInt("3ea68463-57bb-4920-b649-4fea75d73cda", value)
                    .putLong("9f09a10b-7ef0-43c7-9480-e972fcc035fb", latest == null ? 0L : latest.getTimestamp())
                    .apply();
            if (changed) {
                CommonHelper.sendInternalAction(context, "cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");
            }
        }
    }

    /** The newest record of recordClass (by "timestamp") on time's calendar day, or null. */
    private static Object latestOfDay(Class<?> recordClass, long time) {
        long dayStart = CommonHelper.getDayStartCalendarMillis(time);
        QueryBuilder2 query = new QueryBuilder2();
        query.whereAtLeast(dayStart, "timestamp");
        query.and();
        query.whereAtMost(dayStart + 86400000L - 1, "timestamp");
        query.orderDescending("timestamp");
        query.limit = 1;
        return query.findFirst(recordClass);
    }

    /**
     * The stored day of date (DataDay.buildDate text), or null. DataSyncReceiver's cached copy
     * comes first, so changes it holds are not lost.
     */
    public static DataDay findDataDay(String date) {
        DataDay cached = (DataDay) DataSyncReceiver.cache.get(date);
        if (cached != null) {
            return cached;
        }
        QueryBuilder2 query = new QueryBuilder2();
        query.whereStringEquals("date", date);
        return query.findFirst(DataDay.class);
    }

    /** Stores the day and keeps DataSyncReceiver's cache on the saved copy. */
    public void saveDataDay(DataDay day) {
        synchronized (LOCK) {
            DatabaseManager.getInstance().save(day);
        }
        DataSyncReceiver.cache.put(day.getDate(), day);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
