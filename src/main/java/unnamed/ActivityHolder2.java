package unnamed;

import com.mc.miband1.ui.externalSync.GSheetsActivity;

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
        // Kind 0 (OK on the buy notice): the tree does not show what follows it. Kinds 1 to 6:
        // the tree shows the sync of a picked date range (DispatchRunnable 2 to 7, through an
        // ItemHolder whose owner is this holder) but not how the range is picked or handed over.
        // Nothing is done for them.
    }
}
