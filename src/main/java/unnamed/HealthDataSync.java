/*
 * Pushes health records from the local content-provider database to a companion package. Each
 * record batch is placed in an Intent as a marshalled parcel, and every Intent goes through one
 * shared DataSyncDispatcher queue. Each sync method queries one table by time range and shows a
 * status notice on the main thread unless silent. It then caps the batch, tags the Intent with a
 * type code and device info, and enqueues it with a callback that gets the last sent timestamp and
 * whether more rows remain. syncWorkout chains a steps upload, chunked GPS and heart-rate uploads
 * that wait on a latch per chunk, and finally the workout record.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class HealthDataSync {
    /**
     * Created lazily by getInstance on the first call and reused afterwards.
     */
    public static HealthDataSync instance;

    /**
     * Package name that sendUserProfile checks for. If it is not installed, no profile request is
     * queued.
     */
    public static final String companionPackage =
            new IdGenerator(27).toString();
    /**
     * Intent action used for profile requests.
     */
    public static final String profileAction;
    /**
     * Intent action shared by every data upload in this class, whatever the data type.
     */
    public static final String dataAction;

    static {
        // The static initializer runs once at class load, so both actions are set before any
        // method reads them.
        new IdGenerator(28).toString();
        profileAction = new IdGenerator(29).toString();
        dataAction = new ConfigStrings(0).toString();
        new ConfigStrings(1).toString();
    }

    public static HealthDataSync getInstance() {
        if (instance == null) {
            instance = new HealthDataSync();
        }
        return instance;
    }

    /**
     * Sends a request of type 4 for the given time range.
     */
    public static void requestDataRange(final Context context, long startTime, long endTime, DispatchRunnable4 callback) {
        // Without a context, the callback runs immediately and nothing is queued, so the caller
        // still gets a reply. A null callback is allowed here.
        if (context == null) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // The type, start and end extras carry the range, and the reply reaches the callback
        // through an ActivityResultHandler with variant 11.
        Intent mqttIntent = new Intent(new ConfigStrings(2).toString());
        mqttIntent.putExtra("type", 4);
        mqttIntent.putExtra("start", startTime);
        mqttIntent.putExtra("end", endTime);
        enqueueRequest(context, mqttIntent, new ActivityResultHandler(callback, 11));
    }

    public static void sendUserProfile(Context context, ResultCallback3 callback) {
        // A missing context or a missing companion package reports false without queueing
        // anything. Unlike requestDataRange, the callback is dereferenced directly, so it must not
        // be null.
        if (context == null) {
            callback.onResult(false);
            return;
        }
        if (!CommonHelper.isPackageInstalled(context, companionPackage)) {
            callback.onResult(false);
            return;
        }

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        Intent intent = new Intent(profileAction);
        intent.putExtra("request", "logged");

        // The profile goes out as a one-item list so it uses the same ParcelableItemList encoding
        // as the data uploads. marshall turns the parcel into the byte array stored in the extra.
        ArrayList<SyncItem> list = new ArrayList<>();
        list.add(ProfileMapper.toUserProfile(userPreferences));

        Parcel p = Parcel.obtain();
        new ParcelableItemList(list).writeToParcel(p);
        intent.putExtra("userProfile", p.marshall());

        enqueueRequest(context, intent, new IntentResultHandler(callback, 0));
    }

    public static void enqueueRequest(Context ctx, Intent intent, BroadcastCallback callback) {
        DataSyncDispatcher dispatcher;
        // The class lock makes concurrent first callers share one dispatcher. The dispatcher keeps
        // the context of the first caller, and later contexts are not used to create it.
        synchronized (HealthDataSync.class) {
            dispatcher = DataSyncDispatcher.instance;
            if (dispatcher == null) {
                dispatcher = new DataSyncDispatcher(ctx);
                DataSyncDispatcher.instance = dispatcher;
            }
        }
        // Enqueueing happens outside the lock, so only the lookup or creation is serialized.
        dispatcher.enqueue(new QueuedRequest(intent, callback, 60000));
    }

    /**
     * Add device info (manufacturer, model, uid) to the given intent.
     */
    public static void addDeviceInfo(Context context, Intent intent) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        // The manufacturer is a fixed string, while the model and uid come from the stored user
        // preferences.
        intent.putExtra("deviceManufacturer", "Xiaomi");
        intent.putExtra("deviceModel", userPreferences.getTitleCaseName());
        intent.putExtra("deviceUid", userPreferences.getMiBandMacUpper());
    }

    /**
     * Send sleep data, with their intervals, for the given time range.
     */
    public static void syncSleep(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        if (context != null) {
            // Selects sleep sessions that start at or after startTime and end at or before
            // endTime, ordered by end time.
            QueryBuilder2 queryBuilder = QueryFactory.greaterOrEqual(startTime, "startDateTime");
            queryBuilder.lessOrEqual(endTime, "endDateTime");
            queryBuilder.orderBy("endDateTime");

            ArrayList<SleepData> tempData = ContentProviderDB.queryList(context, "7ab1b201-eee6-4ec5-b629-b62f2a6174e9", queryBuilder, SleepData.class, false);
            // With no sessions, a notice is shown unless silent and nothing is sent.
            if (tempData.size() == 0) {
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new ContextTask(context, 29));
                }
                return;
            } else {
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 0));
                }
            }

            long savedStartTime = 0;
            for (int i = 0; i < tempData.size(); i++) {
                SleepData currentSleepData = tempData.get(i);
                // Sessions shorter than one second only skip interval loading. They stay in
                // tempData and are still sent.
                if (currentSleepData.getEndDateTime() - currentSleepData.getStartDateTime() < 1000) {
                    continue;
                }
                savedStartTime = Math.max(savedStartTime, currentSleepData.getEndDateTime());
                QueryBuilder2 queryBuilderSleepInterval = new QueryBuilder2();
                // Intervals are loaded per session using the session's own bounds and attached
                // before marshalling, so the parcel carries each session with its intervals.
                queryBuilderSleepInterval.greaterOrEqual(currentSleepData.getStartDateTime(), "startDateTime");
                queryBuilderSleepInterval.and();
                queryBuilderSleepInterval.lessOrEqual(currentSleepData.getEndDateTime(), "endDateTime");
                queryBuilderSleepInterval.orderBy("startDateTime");
                currentSleepData.setIntervals(ContentProviderDB.queryList(context, "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", queryBuilderSleepInterval, SleepIntervalData.class, false));
            }

            Intent intent = new Intent(dataAction);
            intent.putExtra("type", 4); // Data type 4 is sleep
            addDeviceInfo(context, intent);
            Parcel p = Parcel.obtain();
            new ParcelableItemList(tempData).writeToParcel(p);
            intent.putExtra("data", p.marshall());

            // Because of the endDateTime ordering, the last element holds the latest end in the
            // batch. For example, sessions ending at 100 and 250 give 250.
            long finalSavedStartTime = tempData.get(tempData.size() - 1).getEndDateTime();

            // SleepSyncCallback gets the silent and reauth flags, the requested endTime and the
            // batch's latest end.
            enqueueRequest(context, intent, new SleepSyncCallback(silent, context, canReauth, endTime, finalSavedStartTime, 0));
        }
    }

    /**
     * Send heart rate data for the given time range, at most 800 records at a time.
     */
    public final void syncHeartRate(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        if (context != null) {
            QueryBuilder2 queryBuilder = QueryFactory.greaterOrEqual(startTime, "timestamp");
            queryBuilder.lessOrEqual(endTime, "timestamp");
            queryBuilder.orderBy("timestamp");
            // Asking for 801 rows lets the row after an 800-record chunk signal more data without
            // a count query. For example, 801 rows gives 800 sent and hasMore true, while 800 rows
            // gives all sent and hasMore false.
            queryBuilder.limit = 801;

            List<HeartMonitorData> tempData = ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", queryBuilder, HeartMonitorData.class, false);
            if (tempData.size() == 0) {
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 15));
                }
                return;
            }

            boolean hasMore = false;
            if (tempData.size() > 800) {
                // subList is a view over the queried list, and it is what gets marshalled.
                tempData = tempData.subList(0, 800);
                hasMore = true;
            }

            if (!silent) {
                // The status message shows the short date of the first record in the chunk.
                String tempString = tempData.get(0).getDateTimeShort(context);
                CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 4, tempString));
            }

            Intent intent = new Intent(dataAction);
            intent.putExtra("type", 1); // Data type 1 is heart rate
            addDeviceInfo(context, intent);
            Parcel p = Parcel.obtain();
            new ParcelableItemList(tempData).writeToParcel(p);
            intent.putExtra("data", p.marshall());

            // Timestamp of the last sent record. It goes to ChunkSyncCallback with hasMore and the
            // requested endTime.
            long finalSavedStartTime = tempData.get(tempData.size() - 1).getDateTime();

            enqueueRequest(context, intent, new ChunkSyncCallback(this, silent, context, endTime, finalSavedStartTime, canReauth, hasMore, 0));
        }
    }

    /**
     * Send SpO2 data for the given time range, at most 800 records at a time.
     */
    public final void syncSpo2(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        if (context != null) {
            QueryBuilder2 queryBuilder = QueryFactory.greaterOrEqual(startTime, "timestamp");
            queryBuilder.lessOrEqual(endTime, "timestamp");
            queryBuilder.orderBy("timestamp");
            // Uses the same 801-row look-ahead and 800-row chunk as syncHeartRate.
            queryBuilder.limit = 801;

            List<Spo2Data> tempData = ContentProviderDB.queryList(context, "769f2a05-9ccb-4983-bd11-30ea9a219fab", queryBuilder, Spo2Data.class, false);
            if (tempData.size() == 0) {
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 12));
                }
                return;
            }

            boolean hasMore = false;
            if (tempData.size() > 800) {
                tempData = tempData.subList(0, 800);
                hasMore = true;
            }

            if (!silent) {
                String tempString = tempData.get(0).getDateTimeShort(context);
                CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 5, tempString));
            }

            Intent intent = new Intent(dataAction);
            intent.putExtra("type", 8); // Data type 8 is SpO2
            addDeviceInfo(context, intent);
            Parcel p = Parcel.obtain();
            new ParcelableItemList(tempData).writeToParcel(p);
            intent.putExtra("data", p.marshall());

            long finalSavedStartTime = tempData.get(tempData.size() - 1).getDateTime();

            // ChunkSyncCallback variant 3 is used here, where heart rate uses 0 and weight uses 1.
            enqueueRequest(context, intent, new ChunkSyncCallback(this, silent, context, endTime, finalSavedStartTime, canReauth, hasMore, 3));
        }
    }

    public final void syncActivity(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        // If no preferences are available, the condition below is false and the full steps path is
        // taken.
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        try {
            // When the preference is set, the batch path runs with isBatchSync true. Otherwise
            // syncSteps runs. Neither method's boolean result is checked.
            if (userPreferences != null && userPreferences.isGfitStepsSyncOnlyNumber()) {
                syncStepsBatch(context, true, startTime, endTime, silent, canReauth);
            } else {
                syncSteps(context, startTime, endTime, silent, canReauth);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!silent) {
                CommonHelper.runOnMainThread(context, new ErrorToastTask(context, e, 5));
            }
        }
    }

    public final boolean syncSteps(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        if (context != null) {
            // The workout query result is not used
            QueryBuilder2 queryBuilder = QueryFactory.greaterOrEqual(startTime, "startDateTime");
            queryBuilder.lessOrEqual(endTime, "endDateTime");
            queryBuilder.orderBy("startDateTime");
            ContentProviderDB.queryList(context, "4b68c00b-6f24-4ca3-8385-2818719d5b9f", queryBuilder, Workout.class, false);

            QueryBuilder2 queryBuilderSteps = new QueryBuilder2();
            queryBuilderSteps.greaterOrEqual(startTime, "dateTime");
            queryBuilderSteps.and();
            queryBuilderSteps.lessOrEqual(endTime, "dateTime");
            queryBuilderSteps.and();
            // Only records not marked hidden are included, ordered by time.
            queryBuilderSteps.equalTo("hidden", false);
            queryBuilderSteps.orderBy("dateTime");

            ArrayList<StepsData> tempDataPre = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilderSteps, StepsData.class, false);
            List<StepsData> tempData = tempDataPre;

            if (tempDataPre.size() == 0) {
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 7));
                }
                return false;
            }

            boolean hasMore = false;
            // The cap is 59400 raw rows. There is no look-ahead limit, so every matching row is
            // loaded, and hasMore is set only when the count goes over the cap.
            if (tempDataPre.size() > 59400) {
                tempData = tempDataPre.subList(0, 59400);
                hasMore = true;
            }

            if (!silent) {
                CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 8));
            }

            Intent intent = new Intent(dataAction);
            intent.putExtra("type", 2); // Data type 2 is steps
            addDeviceInfo(context, intent);
            // Deltas are computed after the cap, so the cap counts raw rows. If no deltas result,
            // a separate notice is shown and the prepared Intent is dropped.
            tempData = StepsHelper.getInstance().computeStepDeltas(tempData);
            if (tempData.size() == 0) {
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 9));
                }
                return false;
            }

            Parcel p = Parcel.obtain();
            new ParcelableItemList(tempData).writeToParcel(p);
            intent.putExtra("data", p.marshall());

            // Time of the last delta record. This ChunkSyncCallback overload takes endTime as its
            // last argument.
            long finalSavedStartTime = tempData.get(tempData.size() - 1).getDateTime();
            enqueueRequest(context, intent, new ChunkSyncCallback(this, silent, context, finalSavedStartTime, canReauth, hasMore, endTime));
            // Returns true only when a request was queued. Every early exit returns false.
            return true;
        }
        return false;
    }

    public final boolean syncStepsBatch(final Context context, final boolean isBatchSync, final long startTime, long endTime, final boolean silent, final boolean canReauth) {
        if (context != null) {
            QueryBuilder2 queryBuilderSteps = QueryFactory.greaterOrEqual(startTime, "dateTime");
            queryBuilderSteps.lessOrEqual(endTime, "dateTime");
            queryBuilderSteps.and();
            queryBuilderSteps.equalTo("hidden", false);
            queryBuilderSteps.orderBy("dateTime");

            ArrayList<StepsData> tempDataPre = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilderSteps, StepsData.class, false);
            List<StepsData> tempData = tempDataPre;

            if (tempDataPre.size() == 0) {
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new ContextTask(context, 17));
                }
                return false;
            }

            // Chunks hold 1000 raw rows. For example, 1001 matches gives the first 1000 sent with
            // hasMore true, while exactly 1000 gives hasMore false.
            final boolean hasMore = tempDataPre.size() > 1000;
            if (hasMore) {
                tempData = tempDataPre.subList(0, 1000);
            }

            if (!silent) {
                CommonHelper.runOnMainThread(context, new ContextTask(context, 18));
            }

            Intent intent = new Intent(dataAction);
            intent.putExtra("type", 3); // Data type 3 is batch steps
            // Set to true when called from syncActivity and false when called from syncWorkout.
            intent.putExtra("sync", isBatchSync);
            addDeviceInfo(context, intent);
            // As in syncSteps, an empty delta result shows a notice and returns false without
            // sending.
            tempData = StepsHelper.getInstance().computeStepDeltas(tempData);
            if (tempData.size() == 0) {
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new ContextTask(context, 19));
                }
                return false;
            }

            Parcel p = Parcel.obtain();
            new ParcelableItemList(tempData).writeToParcel(p);
            intent.putExtra("data", p.marshall());

            long finalSavedStartTime = tempData.get(tempData.size() - 1).getDateTime();
            // StepsSyncCallback also receives isBatchSync, so the callback knows which caller
            // started the upload.
            enqueueRequest(context, intent, new StepsSyncCallback(this, silent, context, endTime, finalSavedStartTime, canReauth, hasMore, isBatchSync));
            return true;
        }
        return false;
    }

    /**
     * Send weight data for the given time range, at most 1000 records at a time.
     */
    public final void syncWeight(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
        if (context != null) {
            QueryBuilder2 queryBuilder = QueryFactory.greaterOrEqual(startTime, "timestamp");
            queryBuilder.lessOrEqual(endTime, "timestamp");
            // No limit is set, so all matching weights are loaded before the 1000-row slice below.
            queryBuilder.orderBy("timestamp");

            ArrayList<Weight> tempDataPre = ContentProviderDB.queryList(context, "614524bf-5ea9-4ac9-8a8f-7f650aac334e", queryBuilder, Weight.class, false);
            if (tempDataPre.size() == 0) {
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 3));
                }
                return;
            }

            List<Weight> tempData = tempDataPre;
            boolean hasMore = false;

            // For example, 1500 weights gives the first 1000 sent with hasMore true. The callback
            // gets the last sent record's time.
            if (tempDataPre.size() > 1000) {
                tempData = tempDataPre.subList(0, 1000);
                hasMore = true;
            }

            if (!silent) {
                CommonHelper.runOnMainThread(context, new SyncStatusTask(context, 4));
            }

            Intent intent = new Intent(dataAction);
            intent.putExtra("type", 5); // Data type 5 is weight
            addDeviceInfo(context, intent);
            Parcel p = Parcel.obtain();
            new ParcelableItemList(tempData).writeToParcel(p);
            intent.putExtra("data", p.marshall());
            long finalSavedStartTime = tempData.get(tempData.size() - 1).getDateTime();
            enqueueRequest(context, intent, new ChunkSyncCallback(this, silent, context, endTime, finalSavedStartTime, canReauth, hasMore, 1));
        }
    }

    public final void syncWorkout(Context context, Workout workout, boolean silent, boolean stopOnAllGPSFound) {
        // A null workout is reported, unless silent, before the context is checked. A null context
        // alone returns with no notice.
        if (workout == null) {
            if (!silent) {
                CommonHelper.runOnMainThread(context, new ContextTask(context, 22));
            }
            return;
        }
        if (context == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        long finalStartDateTime = workout.getStartDateTime();
        long finalEndDateTime = workout.getEndDateTime();
        List<StepsData> stepsDataList = workout.getStepsList(context);
        // With stopOnAllGPSFound false, a workout without steps is rejected. With it true, the
        // sync continues even when there are no steps.
        if (!stopOnAllGPSFound && stepsDataList.size() == 0) {
            if (!silent) {
                CommonHelper.runOnMainThread(context, new ContextTask(context, 23));
            }
            return;
        }

        if (!silent) {
            CommonHelper.runOnMainThread(context, new ContextTask(context, 24));
        }

        // One-element arrays let ChunkedPushCallback set these flags from its callback. The loops
        // read them after each latch wait.
        final boolean[] callbackStopSync = {false};
        final boolean[] callbackCompleted = {false};

        // Sync steps batch
        syncStepsBatch(context, false, CommonHelper.roundTime(finalStartDateTime) - (60 * 1000), CommonHelper.roundTime(finalEndDateTime) + (60 * 1000), true, false);

        // Upload GPS data by chunk, waiting for each chunk to be handled
        List gpsDataList = workout.getGPSData(context);
        // The pending GPS list is a copy held in an array so the callback can replace it. The loop
        // only moves forward if the callback shrinks tempData[0] or sets one of the flags.
        final List[] tempData = {new ArrayList<>(gpsDataList)};
        callbackCompleted[0] = false;
        while (!callbackCompleted[0] &&
                tempData[0].size() > 0 &&
                !callbackStopSync[0]) {
            Intent intent = new Intent(dataAction);
            intent.putExtra("type", 9); // Data type 9 is GPS
            intent.putExtra("sync", false);
            addDeviceInfo(context, intent);
            Parcel p = Parcel.obtain();
            List transferItems = tempData[0];
            // Each pass sends at most the first 800 pending items.
            if (transferItems.size() > 800) {
                transferItems = transferItems.subList(0, 800);
            }
            new ParcelableItemList(transferItems).writeToParcel(p);
            intent.putExtra("data", p.marshall());

            // hasMore is worked out from the whole pending list. For example, 1000 pending gives
            // 800 sent and hasMore true.
            final boolean hasMore = tempData[0].size() > 800;

            CountDownLatch chunkLatch = new CountDownLatch(1);
            enqueueRequest(context, intent, new ChunkedPushCallback(silent, context, callbackStopSync, hasMore, tempData, callbackCompleted, chunkLatch, 0));
            try {
                // Blocks the calling thread for up to 60000 ms per chunk. After a timeout the loop
                // checks the flags and tempData[0] again and may send again.
                chunkLatch.await(60000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag and abandons the rest of the workout sync, including
                // the heart and workout uploads.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A stop set by a GPS callback skips both the heart-rate and the workout uploads.
        if (callbackStopSync[0]) {
            return;
        }

        // Upload heart rate data incrementally by chunk
        List heartDataList = workout.getHeartData(context);
        // Heart data uses the same copy, 800-item chunk, latch and flag scheme as the GPS loop,
        // with ChunkedPushCallback variant 1.
        final List[] tempDataHeart = {new ArrayList<>(heartDataList)};
        // Reset so a completion set during the GPS loop does not end the heart loop before it
        // starts.
        callbackCompleted[0] = false;
        while (!callbackCompleted[0] &&
                tempDataHeart[0].size() > 0 &&
                !callbackStopSync[0]) {
            Intent intent = new Intent(dataAction);
            intent.putExtra("type", 1); // Data type 1 is heart rate
            intent.putExtra("sync", false);
            addDeviceInfo(context, intent);
            Parcel p = Parcel.obtain();
            List transferItems = tempDataHeart[0];
            if (transferItems.size() > 800) {
                transferItems = transferItems.subList(0, 800);
            }
            new ParcelableItemList(transferItems).writeToParcel(p);
            intent.putExtra("data", p.marshall());

            final boolean hasMore = tempDataHeart[0].size() > 800;

            CountDownLatch chunkLatch = new CountDownLatch(1);
            enqueueRequest(context, intent, new ChunkedPushCallback(silent, context, callbackStopSync, hasMore, tempDataHeart, callbackCompleted, chunkLatch, 1));
            try {
                chunkLatch.await(60000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A stop set during the heart loop prevents the workout record from being sent.
        if (callbackStopSync[0]) {
            return;
        }

        final Workout[] workoutSync = new Workout[]{workout};

        Intent intent = new Intent(dataAction);
        intent.putExtra("type", 6); // Data type 6 is workout
        addDeviceInfo(context, intent);
        Parcel p = Parcel.obtain();
        ArrayList<SyncItem> list = new ArrayList<>();
        list.add(workoutSync[0]);
        new ParcelableItemList(list).writeToParcel(p);
        intent.putExtra("data", p.marshall());
        // The workout record is sent last, after its steps, GPS and heart chunks. This final
        // request is not awaited.
        enqueueRequest(context, intent, new WorkoutSyncCallback(context, 0, silent));
    }
}
