/*
 * Turns byte progress into percentage updates on a progress dialog. Each distinct percentage is
 * posted once to the main thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

public final class ProgressReporter implements ProgressListener {

    public final ProgressOwner owner;
    public final ProgressDialog dialog;
    public boolean first;
    public int lastPercent;

    public ProgressReporter(ProgressOwner owner, ProgressDialog dialog) {
        this.dialog = dialog;
        this.owner = owner;
        this.first = true;
        this.lastPercent = -1;
    }

    @Override
    public final void onProgress(long current, long total) {
        // A zero or negative total would make the division meaningless, so such calls are ignored.
        if (total <= 0) {
            return;
        }
        // Integer division truncates before rounding: 512 of 2048 gives 51200 / 2048 = 25.
        int percent = Math.round((current * 100) / total);
        if (this.lastPercent == percent) {
            return;
        }
        this.lastPercent = percent;
        // The dialog is updated through the main looper because onProgress may be called from a
        // background thread.
        new Handler(Looper.getMainLooper()).post(new ViewUpdateTask(this, dialog, percent, 26, false));
    }
}
