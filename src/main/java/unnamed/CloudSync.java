package unnamed;

import android.content.Context;

/**
 * The automatic upload of heart, SpO2, steps, sleep and weight records (from startTime to
 * endTime) to the cloud sync service. The service's client is not in this build: nothing is
 * uploaded and the stored last sync times stay as they are.
 */
public final class CloudSync {

    private static final CloudSync INSTANCE = new CloudSync();

    private CloudSync() {
    }

    public static CloudSync getInstance() {
        return INSTANCE;
    }

    public void syncHeart(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
    }

    public void syncSpo2(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
    }

    public void syncSteps(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
    }

    public void syncSleep(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
    }

    public void syncWeight(Context context, long startTime, long endTime, boolean silent, boolean canReauth) {
    }
}
