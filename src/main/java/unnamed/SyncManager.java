package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Sends the stored data to the companion app that syncs it to Google Sheets. The app is reached
 * through DataSyncDispatcher, so its package is the dispatcher's target package.
 */
public final class SyncManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static SyncManager instance;

    public static final String packageName = DataSyncDispatcher.targetPackage;

    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    // The uploads of the service's sync pass (BandSyncTask), one per data type. The companion
    // app's request layout for them is not in this build: nothing is sent, and each callback gets
    // the failure, so no last sync time moves on.

    public final void syncDays(Context context, List days, BroadcastCallback callback) {
        notSent(callback);
    }

    public final void syncHeart(Context context, List records, boolean silent, BroadcastCallback callback) {
        notSent(callback);
    }

    public final void syncSpo2(Context context, List records, boolean silent, BroadcastCallback callback) {
        notSent(callback);
    }

    public final void syncStress(Context context, List records, boolean silent, BroadcastCallback callback) {
        notSent(callback);
    }

    public final void syncSteps(Context context, List records, boolean silent, BroadcastCallback callback) {
        notSent(callback);
    }

    public final void syncActivities(Context context, List records, BroadcastCallback callback) {
        notSent(callback);
    }

    public final void syncWeights(Context context, List records, boolean silent, BroadcastCallback callback) {
        notSent(callback);
    }

    public final void syncWorkouts(Context context, List records, boolean silent, BroadcastCallback callback) {
        notSent(callback);
    }

    public final void syncSleep(Context context, List records, boolean silent) {
    }

    public final void syncSleepIntervals(Context context, List records, boolean silent, BroadcastCallback callback) {
        notSent(callback);
    }

    private static void notSent(BroadcastCallback callback) {
        if (callback != null) {
            callback.onResult(null, Boolean.FALSE);
        }
    }
}
