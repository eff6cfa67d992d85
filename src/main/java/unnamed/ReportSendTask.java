/*
 * Builds a Bundle from a time range and two optional integers, sends it through
 * DataSyncReceiver.requestQuery with a QueryCallback, and then runs onDone. Times of zero or less
 * and negative values count as absent and are left out.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class ReportSendTask implements Runnable {

    public final long startMillis;
    public final long endMillis;
    public final int primaryValue;
    public final int secondaryValue;
    public final Context context;
    public final ActionRunnable5 onDone;

    public ReportSendTask(long startMillis, long endMillis, int primaryValue, int secondaryValue, Context context, ActionRunnable5 onDone) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        // The boolean under this key is always false.
        bundle.putBoolean("3f603f9a-504b-4d59-81d7-3fecbe0b10bd", false);
        long startTime = startMillis;
        if (startTime > 0) {
            bundle.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", startTime);
        }
        long endTime = endMillis;
        if (endTime > 0) {
            bundle.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", endTime);
        }
        int value = primaryValue;
        int value2 = secondaryValue;
        // Each value is added only if it is non-negative. For example, primary 5 and secondary -1
        // add only the first key. The three branches cover every case where at least one value is
        // present.
        if (value >= 0 || value2 >= 0) {
            if (value >= 0 && value2 < 0) {
                bundle.putInt("71c0df99-42d7-4d11-862f-b10f4e566441", value);
            } else if (value2 >= 0 && value < 0) {
                bundle.putInt("41b6fa24-d20f-409f-aec0-95efa22ce23c", value2);
            } else if (value2 >= 0 && value >= 0) {
                bundle.putInt("71c0df99-42d7-4d11-862f-b10f4e566441", value);
                bundle.putInt("41b6fa24-d20f-409f-aec0-95efa22ce23c", value2);
            }
        }
        Context context = this.context;
        DataSyncReceiver.requestQuery(context, "1524c55d-4966-41b9-80fc-ee59717eb5fe", bundle, new QueryCallback(context));
        // onDone runs on this thread right after requestQuery returns.
        onDone.run();
    }
}
