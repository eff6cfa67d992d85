/*
 * A single Runnable covering seven jobs chosen by taskType, which each constructor fixes from 0 to
 * 6; run casts the shared owner and payload fields back to the types that constructor took. Types
 * 0 to 2 guard band and BLE work behind a session, timestamp or active-request check. Types 4 and
 * 6 load or compute sleep data, then post a follow-up task of type 3 or 5 to the activity through
 * UiUtils.runOnActivityUiSafe. Type 3 applies its result only when the request id and period start
 * still match, and type 5 acts only when the id matches trendsRequestId, so results from older
 * loads are dropped.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.ui.sleep.SleepTrendsActivity;

import java.util.ArrayList;

public final class SleepTrendsTask implements Runnable {
    /**
     * This is fixed by the constructor used and selects the run branch.
     */
    public final int taskType;

    /**
     * For type 2 this is compared with the service's active request id, and for type 6 it is the
     * start of the loaded range; follow-up tasks copy it from their parent.
     */
    public final long timestamp;
    /**
     * For type 1 this becomes the command id byte, for type 2 the minute byte, and for types 3 and
     * 5 the id checked against the activity.
     */
    public final int requestId;
    public final Object payload;
    public final Object owner;

    public SleepTrendsTask(GateHolder owner, int requestId, BandDataHandler payload, long timestamp) {
        this.taskType = 0;
        this.requestId = requestId;
        this.payload = payload;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    public SleepTrendsTask(BandSyncBase payload, FilterCriteria owner, long timestamp, int requestId) {
        this.taskType = 1;
        this.owner = owner;
        this.timestamp = timestamp;
        this.requestId = requestId;
        this.payload = payload;
    }

    public SleepTrendsTask(ServiceHolder owner, int requestId, long timestamp, byte[] payload, boolean flag) {
        this.taskType = 2;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * The owner is the type-4 task, whose own owner is the activity; type 3 reaches the activity
     * through it.
     */
    public SleepTrendsTask(SleepTrendsTask owner, int requestId, long timestamp, float[][] payload) {
        this.taskType = 3;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.payload = payload;
        this.owner = owner;
    }

    public SleepTrendsTask(SleepTrendsActivity owner, ArrayList payload, int requestId, long timestamp) {
        this.taskType = 4;
        this.payload = payload;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    /**
     * The owner is the type-6 task; type 5 reaches the activity through that task's owner.
     */
    public SleepTrendsTask(SleepTrendsTask owner, ArrayList payload, long timestamp, int requestId) {
        this.taskType = 5;
        this.payload = payload;
        this.timestamp = timestamp;
        this.requestId = requestId;
        this.owner = owner;
    }

    public SleepTrendsTask(SleepTrendsActivity owner, long timestamp, int requestId, TrendPeriod payload) {
        this.taskType = 6;
        this.timestamp = timestamp;
        this.requestId = requestId;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        // requestId and timestamp are copied into these two locals; their meaning depends on the
        // branch.
        int periodType = this.requestId;
        long pendingNotifications = this.timestamp;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (taskType) {
            case 0: {
                BandDataHandler bandDataHandler = (BandDataHandler) payload;
                // The tick is forwarded only when the gate still treats the id as the current
                // session and the handler is ready, so ticks from an older session are dropped.
                if (((GateHolder) owner).gate.isCurrentSession(periodType) && bandDataHandler.isReady()) {
                    bandDataHandler.onTimeTick(pendingNotifications);
                }
                return;
            }
            case 1: {
                FilterCriteria criteria = (FilterCriteria) owner;
                BandSyncBase handler = (BandSyncBase) payload;
                try {
                    if (handler.isLatestTimestamp() && handler.isPendingResponse(pendingNotifications, periodType, criteria)) {
                        // Writes the one-byte command 3 together with the id byte to the
                        // characteristic found for uuidVendor04.
                        handler.writeTimedCommand(handler.bleManager.findCharacteristic(BleUuids.uuidVendor04), new byte[]{3}, (byte) periodType);
                    }
                } catch (Exception e) {
                    // On any exception, a command that is still pending is reported failed for the
                    // same id, and nothing propagates. isLatestTimestamp is not checked again
                    // here.
                    if (handler.isPendingResponse(pendingNotifications, periodType, criteria)) {
                        handler.failCommand((byte) periodType);
                    }
                }
                return;
            }
            case 2: {
                // Math.round on an int gives the same value back, and the byte cast keeps only the
                // low 8 bits: 90 stays 90, while 200 becomes -56.
                byte minuteValue = (byte) Math.round(periodType);
                byte[] HR_START_STOP_CHARACTERISTIC_VALUE = new byte[]{64, minuteValue};
                byte[] MD3_21_GROUPINGS_CODE = new byte[]{0, 0, -61, 0};
                byte[] params = new byte[6];
                // The result is a six-byte block: the four fixed bytes followed by 64 and the
                // minute byte. For minute 5 that gives {0, 0, -61, 0, 64, 5}.
                System.arraycopy(MD3_21_GROUPINGS_CODE, 0, params, 0, 4);
                System.arraycopy(HR_START_STOP_CHARACTERISTIC_VALUE, 0, params, 4, 2);
                ServiceHolder bandService = (ServiceHolder) owner;
                BandService service = bandService.service;
                // Nothing is sent unless the service's active request still equals the captured
                // timestamp. When it does, the three sends go in the order shown.
                if (service.activeRequestId.get() == pendingNotifications) {
                    BleCommands.sendData(service.bleManager, 144, params);
                    BleCommands.sendData(service.bleManager, 27, CommonHelper.concatBytes(new byte[]{3}, HR_START_STOP_CHARACTERISTIC_VALUE));
                    BleCommands.sendData(service.bleManager, 27, CommonHelper.concatBytes(new byte[]{3}, (byte[]) payload));
                }
                return;
            }
            case 3: {
                SleepTrendsActivity activity = (SleepTrendsActivity) ((SleepTrendsTask) owner).owner;
                // Both the load count and the period start must still match, so a histogram
                // computed for an older request or period is ignored.
                if (periodType == activity.loadCount && pendingNotifications == activity.period.start) {
                    activity.averageNights = (float[][]) payload;
                    activity.lastUpdateTime = pendingNotifications;
                    activity.updateAverageNightChart();
                }
                return;
            }
            case 4: {
                SleepTrendsActivity activity = (SleepTrendsActivity) owner;
                Context context = activity.getApplicationContext();
                // Computes the stage histogram from the night list passed in as payload.
                float[][] stageCounts = SleepAnalysis.computeStageHistogram(context, (ArrayList) payload);
                // The type-3 follow-up keeps this task's id and timestamp so that it can check
                // them against the activity.
                SleepTrendsTask updateTask = new SleepTrendsTask(this, this.requestId, this.timestamp, stageCounts);
                UiUtils.runOnActivityUiSafe(activity, new DispatchRunnable4(23, activity, updateTask));
                return;
            }
            case 5: {
                SleepTrendsActivity activity = (SleepTrendsActivity) ((SleepTrendsTask) owner).owner;

                // The cache and minimum time are replaced before the id check, so even a result
                // for an older request overwrites them.
                activity.cachedNights = (ArrayList) payload;
                activity.minAvailableTime = pendingNotifications;
                if (periodType == activity.trendsRequestId) {
                    // The fallback check runs only on the first matching result. Later results,
                    // including the reload posted by type 6, go straight to the refresh.
                    if (!activity.hasData) {
                        activity.hasData = true;

                        TrendPeriod period = activity.period;
                        ArrayList filtered = SleepTrendsActivity.filterNightsByRange(period.start, period.end, activity.cachedNights);

                        int countNow = filtered.size();

                        // With fewer than 5 nights, the period rebuilt from its type and reference
                        // time is tried. If the current period holds 3 nights and the rebuilt one
                        // holds 7, the activity switches periods and reloads. If the rebuilt one
                        // holds 3 or fewer, it keeps the current period and refreshes.
                        if (countNow < 5) {

                            TrendPeriod fallback = TrendPeriod.of(activity.period.type, activity.period.referenceTime);
                            ArrayList fallbackList = SleepTrendsActivity.filterNightsByRange(fallback.start, fallback.end, activity.cachedNights);

                            int countFallback = fallbackList.size();

                            if (countFallback > countNow) {
                                activity.period = TrendPeriod.of(activity.period.type, activity.period.referenceTime);

                                activity.reloadPeriod();
                                // Returning here skips the refresh; reloadPeriod takes over
                                // instead.
                                return;
                            }
                        }
                    }
                    activity.startSleepDataRefresh();
                }
                return;
            }
            default: {
                SleepTrendsActivity activity = (SleepTrendsActivity) owner;
                Context context = activity.getApplicationContext();
                // The range end is one day (86400000 ms) after the current time, and the start is
                // this task's timestamp.
                long end = System.currentTimeMillis() + 86400000L;

                // Load sleep records
                ArrayList nights = SleepAnalysis.loadSleepRecords(context, pendingNotifications, end);
                SleepTrendsTask progressTask = new SleepTrendsTask(this, nights, this.timestamp, this.requestId);
                // The first list is posted as a type-5 task before any processing, so the activity
                // can use it straight away.
                UiUtils.runOnActivityUiSafe(activity, new DispatchRunnable4(23, activity, progressTask));

                TrendPeriod period = (TrendPeriod) payload;
                // This filter starts at the period start, as the type-5 branch does.
                ArrayList filtered = SleepTrendsActivity.filterNightsByRange(period.start, period.end, nights);

                int c = 0;
                // Walks from the last element backward and counts only records that had no detail
                // and that process turns into a non-null result. The loop stops after 30 are
                // counted: with 50 such records, only the last 30 are processed.
                for (int i = filtered.size() - 1; i >= 0 && c < 30; i--) {
                    NightRecord nightRecord = (NightRecord) filtered.get(i);
                    if (nightRecord.detail == null && NightProcessor.process(context, nightRecord.dayDate, null) != null) {
                        c++;
                    }
                }

                // Reload the list when at least one record was processed
                if (c > 0) {
                    // Reloads the same range and posts a second type-5 task with the same id and
                    // timestamp, whose list replaces the cached nights from the first post.
                    ArrayList reloaded = SleepAnalysis.loadSleepRecords(context, pendingNotifications, end);
                    SleepTrendsTask reloadTask = new SleepTrendsTask(this, reloaded, this.timestamp, this.requestId);
                    UiUtils.runOnActivityUiSafe(activity, new DispatchRunnable4(23, activity, reloadTask));
                }
                return;
            }
        }
    }
}
