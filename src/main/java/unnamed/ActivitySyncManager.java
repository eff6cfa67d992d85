/*
 * Collects per-minute activity records streamed from a band, decodes them into ActivityData
 * entries keyed by timestamp, and hands them to the data sync receiver. beginSync sets the record
 * size, the expected byte count and the start minute. onDataReceived then appends each packet's
 * bytes after its first byte to a shared buffer and broadcasts progress. startSync decodes that
 * buffer, rejects implausible data, merges the entries, marks the session as syncing and submits a
 * background task to a single-thread executor. A generation counter lets that task see, through
 * isCurrentSession, whether reset, stop or a new beginSync has replaced its session. The buffer,
 * decoder and syncing flag are read and changed under lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.LongSparseArray;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.StepsData;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class ActivitySyncManager implements FilterCriteria {
    /**
     * Shared instance created lazily by getInstance and cleared by release.
     */
    public static ActivitySyncManager instance;
    public final ExecutorService executor;
    public final BLEManager bleManager;
    /**
     * Size in bytes of one per-minute record: 8 or 4, or a value taken from the channel
     * capabilities under key 0.
     */
    public int bytesPerRecord;
    public boolean syncing;
    public int expectedBytes;
    public int receivedBytes;
    public boolean finished;
    public final Object lock = new Object();
    /**
     * Unsigned first byte of the last packet, or -1 when no packet has been seen since the last
     * reset of counters.
     */
    public int lastSequence = -1;
    public final ActivityDecoder decoder = new ActivityDecoder();
    /**
     * Session counter bumped by reset, stop and beginSync; a submitted task holds the value it
     * started with and compares it through isCurrentSession.
     */
    public int generation;
    public SyncTimeRange syncStart;
    /**
     * Earliest sync start seen over all beginSync calls; only beginSync changes it.
     */
    public SyncTimeRange earliestSynced = null;
    /**
     * Newest record time decoded in this session; beginSync and reset set it back to null.
     */
    public SyncTimeRange latestSynced;
    /**
     * Sum of the per-record step bytes, used only for the steps-per-minute check in startSync.
     */
    public int totalSteps;
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Decoded ActivityData keyed by timestamp in milliseconds; keys stay in ascending order, so
     * the last key is the newest record.
     */
    public final LongSparseArray activities = new LongSparseArray();
    public HeartMonitorData heartData;

    /**
     * Stops the current instance's executor before dropping it, so the next getInstance builds a
     * new manager with a new executor.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.stop();
        }
        instance = null;
    }

    public static synchronized ActivitySyncManager getInstance(final BLEManager bleManager) {
        ActivitySyncManager manager = instance;
        if (manager == null) {
            manager = new ActivitySyncManager(bleManager);
            instance = manager;
        }
        return manager;
    }

    /**
     * True once more than two bytes are buffered.
     */
    public final boolean hasBufferedData() {
        synchronized (lock) {
            return buffer.size() > 2;
        }
    }


    /**
     * Returns false only when it aborts the session; a sync already running, a shut-down executor
     * or a rejected task all still return true. Buffered bytes are decoded before the checks, so
     * the checks see every record received so far.
     */
    public final boolean startSync(boolean active) {
        synchronized (this) {
            synchronized (lock) {
                if (syncing) return true;
                // With setup incomplete, a decoder that is already complete before any flush means
                // the session cannot continue, so it is aborted.
                if (!UserPreferences.getInstance(bleManager.context).isSetupComplete() && decoder.complete) {
                    abort();
                    return false;
                }
            }
            if (syncStart != null && buffer.size() > 0) {
                try {
                    flushPending();
                } catch (Exception e) {
                    abort();
                    return false;
                }

            }
            synchronized (lock) {
                if (latestSynced != null) {
                    CommonHelper.formatTimestamp(latestSynced.getTimeMillis());
                }
                buffer.size();
                activities.size();
            }
            // Checks the newest decoded entry: more than 240000 ms (four minutes) ahead of the
            // device clock aborts the sync.
            if (!finished && activities.size() > 0 && ((ActivityData) activities.get(activities.keyAt(activities.size() - 1))).getTimestamp() > System.currentTimeMillis() + 240000L) {
                abort();
                return false;
            }
            // Reject data that lies in the future or shows an implausible step rate
            if (!active && syncStart != null) {
                SyncTimeRange sr = latestSynced;
                if (sr == null) {
                    sr = new SyncTimeRange(syncStart);
                    latestSynced = sr;
                }
                // The newest decoded time may run at most 240000 ms (four minutes) ahead of now.
                boolean skip = sr.getTimeMillis() - System.currentTimeMillis() > 240000L;
                if (!skip) {
                    long diff = latestSynced.getTimeMillis() - syncStart.getTimeMillis();
                    // Applies only when the data spans more than four hours. Example: a five-hour
                    // span is 300 minutes, and 60000 steps gives 200 per minute, which is above
                    // 150, so the sync is skipped.
                    if (diff > 14400000L && totalSteps / (diff / 60000L) > 150L) {
                        skip = true;
                    }
                }
                if (skip) {
                    abort();
                    return false;
                }
            }
            if (syncStart != null && latestSynced == null) {
                latestSynced = new SyncTimeRange(syncStart);
            }
            // True only when the newest decoded record is more than 600000 ms (ten minutes) old;
            // prevSyncEnd then carries that time to the task, and otherwise 0.
            boolean justFlushed = (latestSynced == null || System.currentTimeMillis() - latestSynced.getTimeMillis() <= 600000) ? false : true;
            long prevSyncEnd = justFlushed ? latestSynced.getTimeMillis() : 0L;
            // Captured before any slow work so that the task can later tell if a reset or new
            // session has happened meanwhile.
            final int myGen = generation;
            CommonHelper.sendInternalAction(bleManager.context, "102cab2e-8a70-4358-81d7-f881540dfec3");
            if (!finished) {
                if (activities.size() > 0 && (bleManager.deviceHandler instanceof BandDataHandler)) {
                    ((BandDataHandler) bleManager.deviceHandler).finishSleepSync();
                }
                // Merging is skipped once the session is finished, for example after abort.
                bleManager.dataSyncReceiver.mergeActivities(ContentProviderDB.sparseArrayValues(activities));
            }
            synchronized (lock) {
                syncing = true;
            }
            if ((bleManager.deviceHandler instanceof BandDataHandler)) {
                BandDataHandler handler = (BandDataHandler) bleManager.deviceHandler;
                if (handler.isOnBleThread() && handler.isReady()) {
                    // Queues a command with argument 1 to run 600000 ms (ten minutes) later, but
                    // only from the BLE thread with a ready handler.
                    handler.scheduleCommand(600000L, (byte) 1);
                }
            }
            CommonHelper.sendInternalAction(bleManager.context, "6bb1c722-b9a9-49f5-85e8-31a43e70121f");

            // After stop has shut the executor down, no task can run, so syncing is cleared again.
            if (executor.isShutdown()) {
                synchronized (lock) {
                    syncing = false;
                }
                return true;
            }
            try {
                executor.submit(new GateHolder(this, myGen, justFlushed, prevSyncEnd));
            } catch (RejectedExecutionException ex) {
                synchronized (lock) {
                    syncing = false;
                }
                Context context = bleManager.context;
                ex.getMessage();
            }
            return true;
        }
    }

    /**
     * Starts a new generation and drops decoded results, but leaves the raw buffer, syncStart and
     * totalSteps alone; clearState clears those.
     */
    public final synchronized void reset() {
        if (bleManager.deviceHandler instanceof BandDataHandler) {
            BandDataHandler handler = (BandDataHandler) bleManager.deviceHandler;
            // The handler's two cache maps are cleared only when running on the BLE thread.
            if (handler.isOnBleThread()) {
                ((HashMap) handler.cache.first).clear();
                ((HashMap) handler.cache.second).clear();
            }
        }
        synchronized (lock) {
            generation++;
            syncing = false;
            ActivityDecoder dec = decoder;
            dec.expected = 0;
            dec.received = 0;
            dec.pending = null;
            dec.complete = false;
            latestSynced = null;
            activities.clear();
            heartData = null;
        }
    }

    /**
     * Packets are ignored while a sync task is running. The first byte of each packet is a
     * sequence number and is never stored. Without completed setup, a packet counts as payload
     * only if its remaining length is a whole number of records. Example: with 4-byte records, a
     * 9-byte packet has 8 data bytes and is payload; a 10-byte packet is not.
     */
    public final void onDataReceived(final byte[] data) {
        boolean setupComplete = UserPreferences.getInstance(bleManager.context).isSetupComplete();
        boolean isPayload = setupComplete || (data.length - 1) % bytesPerRecord == 0;
        int seq = data.length > 0 ? (data[0] & 0xFF) : -1;
        synchronized (lock) {
            if (syncing) return;
            if (!setupComplete) {
                // Without completed setup, only a result of 1 lets the packet through; 3 also
                // marks the session finished, and any other result drops the packet.
                int acceptResult = decoder.accept(data);
                if (acceptResult != 1) {
                    if (acceptResult == 3) {
                        finished = true;
                    }
                    return;
                }
            }
            buffer.size();
            if (seq >= 0) {
                if (lastSequence >= 0) {
                    int expected = (lastSequence + 1) & 0xFF;
                }
                lastSequence = seq;
            }
            if (isPayload && data.length > 0) {
                for (int i = 1; i < data.length; i++) {
                    buffer.write(data[i]);
                }
                receivedBytes += data.length - 1;
            }
            buffer.size();
        }
        // A packet that is not payload sends an action broadcast, and binds a connection service
        // when notifications are enabled on the channel.
        if (!isPayload) {
            if (bleManager.channelTable.notifyEnabled) {
                MiFitConnectionHelper.bindConnectionService(bleManager.context);
            }
            CommonHelper.sendInternalAction(bleManager.context, "158db476-002c-4e46-9197-6b1cea83f4a6");
        }
        if (expectedBytes > 0) {
            // Rounded percentage of expected bytes, capped at 100. Example: 720 of 1440 expected
            // bytes gives 50.
            int progress = (int) Math.round((receivedBytes * 100.0) / expectedBytes);
            if (progress > 100) progress = 100;
            Intent intent = CommonHelper.createInternalIntent("0ca5a7ec-b580-4c34-a21a-578e2f62063a");
            intent.putExtra("progress", progress);
            CommonHelper.sendInternalBroadcast(bleManager.context, intent);
        }
    }

    /**
     * Lets a background task holding an older generation detect that its session was replaced.
     */
    public final boolean isCurrentSession(final int myGen) {
        synchronized (lock) {
            return generation == myGen;
        }
    }

    public final void flushPending() {
        synchronized (lock) {
            decodeBuffer();
        }
    }

    /**
     * Caller must hold lock. Turns each whole record in the buffer into one ActivityData, one
     * minute apart from syncStart, then empties the buffer. Any partial record at the end is
     * dropped by the reset. Example: 10 bytes with 4-byte records give two records at syncStart
     * and syncStart plus one minute, and the last 2 bytes are discarded.
     */
    public final void decodeBuffer() {
        if (syncStart == null) return;
        UserPreferences prefs = UserPreferences.getInstance(null);
        Calendar calendar = Calendar.getInstance();
        ByteArrayOutputStream out = buffer;
        byte[] raw = out.toByteArray();
        // One more than the record count, so progress never reaches 100 inside the loop: 3 records
        // give 0, 33 and 67.
        int count = (raw.length / bytesPerRecord) + 1;
        long baseTime = syncStart.getTimeMillis();
        int index = 0;
        // One record per minute, starting at the sync start time
        for (int i = 0; i < raw.length / bytesPerRecord; i++) {
            int offset = i * bytesPerRecord;
            byte s1 = raw[offset];
            byte s2 = raw[offset + 1];
            byte b3 = raw[offset + 2];
            byte s4 = raw[offset + 3];
            byte s5 = 0;
            byte s6 = 0;
            byte s7 = 0;
            byte s8 = 0;
            // Eight-byte records carry four extra bytes, at offsets 4 to 7, which are passed on as
            // intense, light, periph and band in that order; shorter records leave these as 0.
            if (bytesPerRecord >= 8) {
                s7 = raw[offset + 4];
                s8 = raw[offset + 5];
                s6 = raw[offset + 6];
                s5 = raw[offset + 7];
            }
            int stepValue = b3 & 0xFF;
            totalSteps += stepValue;
            long timestamp = baseTime + (index * 60000L);
            short steps = (short) stepValue;
            short s4val = (short) (s4 & 0xFF);
            short intense = (short) (s7 & 0xFF);
            short light = (short) (s8 & 0xFF);
            short periph = (short) (s6 & 0xFF);
            short band = (short) (s5 & 0xFF);
            ActivityData entry = new ActivityData(
                    timestamp,
                    (short) (s2 & 0xFF),
                    steps,
                    s1,
                    s4val,
                    intense, light, periph, band);
            // The heart reading is kept only from records newer than any decoded so far, so it
            // tracks the most recent value.
            if (latestSynced == null || timestamp > latestSynced.getTimeMillis()) {
                if (entry.hasHeartValue()) {
                    if (heartData == null) {
                        heartData = new HeartMonitorData(entry);
                    } else {
                        heartData.setTimestamp(timestamp);
                        heartData.setIntensity(entry.getHeartValue());
                    }
                }
            }
            if (latestSynced == null) {
                latestSynced = new SyncTimeRange(syncStart);
            } else {
                latestSynced.setTime(Math.max(latestSynced.getTimeMillis(), timestamp));
            }
            // When a timestamp is already present, the first entry stays and the new one is
            // dropped.
            if (activities.indexOfKey(entry.getTimestamp()) < 0) {
                activities.append(entry.getTimestamp(), entry);
            }
            int progress = (int) Math.round((i * 100.0) / count);
            if (progress > 100) progress = 100;
            Intent intent = CommonHelper.createInternalIntent("69eea6a3-e355-40f4-9e8c-856731816aba");
            intent.putExtra("progress", progress);
            intent.putExtra("progressDateTime", entry.getDateTimeSyncProgressText(bleManager.context, calendar));
            CommonHelper.sendInternalBroadcast(bleManager.context, intent);
            index++;
        }
        out.reset();
    }

    /**
     * Discards all progress of the session, marks it finished so startSync will not merge, and
     * lets the handler finish its sync if it is ready.
     */
    public final void abort() {
        clearState();
        finished = true;
        CommonHelper.sendInternalAction(bleManager.context, "173ec398-b8b9-4340-a871-8acb1122777d");
        if (bleManager.deviceHandler instanceof BandDataHandler) {
            ((BandDataHandler) bleManager.deviceHandler).finishSyncIfReady();
        }
    }

    /**
     * Unlike reset, keeps the generation and latestSynced unchanged but clears the raw buffer, the
     * counters, syncStart and totalSteps.
     */
    public final void clearState() {
        synchronized (lock) {
            expectedBytes = 0;
            receivedBytes = 0;
            lastSequence = -1;
            ActivityDecoder dec = decoder;
            dec.expected = 0;
            dec.received = 0;
            dec.pending = null;
            dec.complete = false;
            buffer.reset();
            activities.clear();
            syncStart = null;
            totalSteps = 0;
        }
    }


    /**
     * The generation bump makes any running task see a stale session; shutdownNow then stops the
     * executor for good, so this instance can no longer sync.
     */
    public final void stop() {
        synchronized (lock) {
            generation++;
            syncing = false;
        }
        executor.shutdownNow();
    }


    public ActivitySyncManager(final BLEManager bleManager) {
        this.bleManager = bleManager;
        this.executor = Executors.newSingleThreadExecutor();
        // Without a BLE manager only the executor is created, and bytesPerRecord stays 0.
        if (bleManager == null) return;
        ChannelTable channel = bleManager.channelTable;
        if (UserPreferences.getInstance(bleManager.context).isSetupComplete()) {
            bytesPerRecord = 8;
        } else if (channel.capabilities != null && channel.capabilities.modelMap.containsKey(0)) {
            HashMap modelMap = channel.capabilities.modelMap;
            bytesPerRecord = modelMap.containsKey(0) ? (int) modelMap.get(0) : -1;
        } else {
            bytesPerRecord = 4;
        }
        expectedBytes = 0;
        receivedBytes = 0;
        finished = false;
        syncStart = null;
        totalSteps = 0;
    }

    /**
     * Must come before the packets of a session. The minutes argument sets how many bytes to
     * expect: for example, 120 minutes of 8-byte records expects 960 bytes.
     */
    public final void beginSync(final SyncTimeRange syncTimeRange, int minutes) {
        UserPreferences prefs = null;
        synchronized (this) {
            HashMap modelMap = null;
            // Channel capabilities take priority here; the constructor checks completed setup
            // first instead.
            if (bleManager.channelTable.capabilities != null && bleManager.channelTable.capabilities.modelMap.containsKey(0)) {
                modelMap = bleManager.channelTable.capabilities.modelMap;
                bytesPerRecord = modelMap.containsKey(0) ? (int) modelMap.get(0) : -1;
            } else {
                prefs = UserPreferences.getInstance(bleManager.context);
                if (prefs.isSetupComplete()) {
                    bytesPerRecord = 8;
                } else {
                    String configText = StaticConfig.text;
                    if (prefs.isBandModelFive() || prefs.isBandSourceGroupB()) {
                        bytesPerRecord = 8;
                    } else {
                        bytesPerRecord = 4;
                    }
                }
            }
            finished = false;
            expectedBytes = minutes * bytesPerRecord;
            synchronized (lock) {
                syncing = false;
                // Wraps to 1 rather than overflowing to a negative value.
                if (generation == Integer.MAX_VALUE) {
                    generation = 1;
                } else {
                    generation++;
                }
                buffer.reset();
                receivedBytes = 0;
                lastSequence = -1;
                ActivityDecoder dec = decoder;
                int exp = expectedBytes;
                int rec = bytesPerRecord;
                dec.expected = exp;
                dec.recordSize = rec;
                dec.received = 0;
                dec.pending = null;
                // The decoder starts out complete when nothing is expected or the record size is
                // not positive.
                dec.complete = exp <= 0 || rec <= 0;
            }
            syncStart = syncTimeRange;
            // Truncates the caller's start time to a whole minute, so the per-minute record times
            // fall on minute boundaries.
            syncStart.calendar.set(Calendar.SECOND, 0);
            syncStart.calendar.set(Calendar.MILLISECOND, 0);
            if (earliestSynced == null) {
                earliestSynced = syncStart;
            } else {
                earliestSynced.setTime(Math.min(earliestSynced.calendar.getTimeInMillis(), syncStart.calendar.getTimeInMillis()));
            }
            totalSteps = 0;
            latestSynced = null;
            stepsDateTime = 0L;
            bleManager.dataSyncReceiver.loadLastTimestamp();
            DataSyncReceiver receiver = bleManager.dataSyncReceiver;
            QueryBuilder2 builder = new QueryBuilder2();
            // Looks up the newest StepsData, filtering dateTime against a value 90 seconds past
            // now, and stores its dateTime, or leaves 0 when there is none.
            builder.addLongFilter(new Date().getTime() + 90000, "dateTime");
            builder.orderDesc("dateTime");
            StepsData latestStepsData = (StepsData) builder.queryFirst(StepsData.class);
            if (latestStepsData != null) {
                stepsDateTime = latestStepsData.getDateTime();
            }
        }
    }

    public long stepsDateTime;
}
