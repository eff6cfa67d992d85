package unnamed;

import android.content.Context;

/**
 * The answer to one upload of the service's sync pass to the sheets companion app (BandSyncTask):
 * type 0 days, 1 heart, 2 SpO2, 3 stress, 4 steps, 5 activities, 6 weights, 7 workouts, 8 sleep
 * intervals. Once the upload succeeded, the time of the answer becomes the type's last sync time,
 * stored under the key the pass reads its start from.
 */
public final class SheetsSyncCallback extends BroadcastCallback {
    private static final String[] LAST_SYNC_KEYS = {
            "1efb6fd6-6068-4a10-8642-50a4e4ceb5b5",
            "5621d062-a2a4-47b5-ad43-079d5b8ad709",
            "a2473305-5181-4498-b0f3-1c4ff1362775",
            "b87298e5-d949-41a0-a224-39f5b022a083",
            "d66f77d7-3931-4a8d-970e-c0b814a2932d",
            "d0d5f117-53b1-4269-b230-95fe2a7b302b",
            "e406c95f-90a5-474b-b428-5d1ee37a3c82",
            "533d0efa-e488-4256-95ef-d2cc59b52a13",
            "a78736a4-146c-466c-83c4-7bcb812d018f"};

    public final Context context;
    public final int type;

    public SheetsSyncCallback(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public final void onResult(Object data, Object success) {
        if (!Boolean.TRUE.equals(success) || this.type < 0 || this.type >= LAST_SYNC_KEYS.length) {
            return;
        }
        this.context.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit()
                .putLong(LAST_SYNC_KEYS[this.type], System.currentTimeMillis()).apply();
    }
}
