package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.main10.health.HeartActivity;

/**
 * Actions of the heart page. Index 0 (the secondary action) refreshes the page; index 1 (the
 * floating button) and index 2 (the launch action) ask the service for a heart rate measurement,
 * the same request the main screen's measure button sends.
 */
public final class IndexedActivityTask implements Runnable {
    public final HeartActivity activity;
    public final int index;

    public IndexedActivityTask(HeartActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        if (this.index == 0) {
            this.activity.refreshUi();
            return;
        }
        Intent intent = CommonHelper.createInternalIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
        intent.putExtra("testMode", true);
        CommonHelper.sendInternalBroadcast(this.activity.getApplicationContext(), intent);
        Toast.makeText(this.activity, R.string.heart_monitor_measuring, Toast.LENGTH_SHORT).show();
    }
}
