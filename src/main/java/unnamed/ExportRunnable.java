package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.mc.miband1.R;

/**
 * Kind 1: the export of one night from the sleep entry menu (a MultiActionClickListener of kind 7,
 * whose owner's host is the sleep view): the night's sleep records are written and shared as the
 * sleep export of the data screen does; a failure is told on the UI thread through the handler.
 */
public final class ExportRunnable implements Runnable {

    public final Object owner;
    public final long start;
    public final long end;
    public final Handler handler;
    public final int kind;

    public ExportRunnable(Object owner, long start, long end, Handler handler, int kind) {
        this.owner = owner;
        this.start = start;
        this.end = end;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final Context context = ((SleepView) ((DispatchClickListener) ((MultiActionClickListener) this.owner).owner).host).getContext();
        try {
            SleepRepository.exportSleepData(context, this.start, this.end, true, AppConstants.exportFilePrefix + "Sleep");
        } catch (Exception e) {
            this.handler.post(() -> Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show());
        }
    }
}
