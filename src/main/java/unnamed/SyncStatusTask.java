package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mc.miband1.R;

/**
 * Tells the user how a health data upload (HealthDataSync) goes, on the main thread. Kinds 3
 * (weight), 7 (steps), 9 (no step changes), 12 (SpO2) and 15 (heart rate) mean nothing to upload;
 * 0 (sleep), 4 (weight, or heart rate from the given date), 5 (SpO2 from the given date) and 8
 * (steps) mean the upload started.
 */
public final class SyncStatusTask implements Runnable {
    public final Context context;
    public final int kind;
    public final String fromDate;

    public SyncStatusTask(Context context, int kind) {
        this(context, kind, null);
    }

    public SyncStatusTask(Context context, int kind, String fromDate) {
        this.context = context;
        this.kind = kind;
        this.fromDate = fromDate;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
            case 7:
            case 9:
            case 12:
            case 15:
                ChartStyler.showToast(this.context, R.string.no_data_found, this.context, Toast.LENGTH_LONG);
                return;
            default:
                String message = this.context.getString(R.string.gfit_sync_started);
                if (this.fromDate != null) {
                    message = message + " " + this.fromDate;
                }
                Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
        }
    }
}
