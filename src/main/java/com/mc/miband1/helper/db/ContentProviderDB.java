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

import unnamed.DataSyncReceiver;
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


    public static Bundle callSettings(Context context, String method, Bundle args) {
        return call(context, method, args);
    }


    public static Bundle callProvider(Context context, String method, Bundle args) {
        return call(context, method, args);
    }


    public static Bundle queryBundle(Context context, String method, Bundle args) {
        return call(context, method, args);
    }

    public static Bundle query(Context context, String method, Bundle args) {
        return call(context, method, args);
    }

    public static Bundle queryData(Context context, String method, Bundle args) {
        return call(context, method, args);
    }

    public static Bundle getBundle(Context context, String method, Bundle args) {
        return call(context, method, args);
    }

    public static Bundle sendCommand(Context context, String method, Bundle args) {
        return call(context, method, args);
    }

    public static Bundle putBundle(Context context, String method, Bundle args) {
        return call(context, method, args);
    }

    public static Bundle execute(Context context, String method, Bundle args) {
        return call(context, method, args);
    }

    public static Bundle invoke(Context context, String method, Bundle args) {
        return call(context, method, args);
    }


    public static Bundle sendEvent(Context context, String method, Bundle args) {
        return call(context, method, args);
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

    /** Requests through the resolver are answered like the broadcast ones. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            return call(context, method, extras);
        } catch (RuntimeException e) {
            Log.w(TAG, "call " + method, e);
            return null;
        }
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
