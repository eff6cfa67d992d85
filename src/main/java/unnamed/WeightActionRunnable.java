package unnamed;

import com.mc.miband1.ui.main10.health.WeightActivity;

/**
 * Actions of the weight page. Mode 0 is the add button: it opens the dialog for a new weight, and
 * the page refreshes once the weight is saved. Other modes refresh the page.
 */
public final class WeightActionRunnable implements Runnable {

    public final WeightActivity activity;
    public final int mode;

    public WeightActionRunnable(WeightActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 0) {
            WeightFragment.openAddDialog(this.activity, new WeightActionRunnable(this.activity, 1));
            return;
        }
        this.activity.refreshUi();
    }
}
