package unnamed;

import com.mc.miband1.R;
import com.mc.miband1.ui.externalSync.GSheetsActivity;

import java.util.Date;

/**
 * The actions of the Google Sheets screen's sync rows and of its buy notice; the kind given at
 * construction picks the row: 1 steps, 2 sleep, 3 heart rate, 4 SpO2, 5 stress, 6 weight.
 */
public final class ActivityHolder2 implements Runnable {
    public final GSheetsActivity activity;
    public final int kind;

    public ActivityHolder2(GSheetsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 (OK on the buy notice): the tree does not show what follows it.
        if (kind < 1 || kind > 6) {
            return;
        }
        // Kinds 1 to 6: the picked range of days is synced on a worker (DispatchRunnable 2 to 7,
        // which reach this holder as the owner of an ItemHolder).
        DateRangeDialog dialog = new DateRangeDialog(activity, R.style.AppThemeNotify, new Date(System.currentTimeMillis() - 7 * 86400000L), new Date());
        dialog.rangeListener = (start, end) -> new Thread(new DispatchRunnable(kind + 1, new ItemHolder(0, this, null, null), start, end)).start();
        dialog.show();
    }
}
