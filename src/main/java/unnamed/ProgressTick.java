package unnamed;

import android.app.ProgressDialog;

/**
 * Posted after each of the three firmware parts (firmware, resources, font) is downloaded: moves
 * the shared progress dialog to that part's share of 100.
 */
public final class ProgressTick implements Runnable {
    public final ProgressDialog[] dialogs;
    public final int step;

    public ProgressTick(ProgressDialog[] dialogs, int step) {
        this.dialogs = dialogs;
        this.step = step;
    }

    @Override
    public final void run() {
        ProgressDialog dialog = dialogs[0];
        if (dialog != null) {
            dialog.setProgress((step + 1) * 100 / 3);
        }
    }
}
