package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mc.miband1.ui.main10.health.SleepActivity;

/**
 * Actions of the sleep page. Mode 0 is the add button: it opens the date picker for a new sleep
 * entry, starting on the day shown (today when none is loaded). Other modes refresh the page.
 */
public final class SleepCallbackRunnable implements Runnable {

    public final SleepActivity activity;
    public final int mode;

    public SleepCallbackRunnable(SleepActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 0) {
            Fragment page = this.activity.pageFragment;
            if (!(page instanceof SleepFragment)) {
                return;
            }
            SleepFragment fragment = (SleepFragment) page;
            Context context = fragment.getContext();
            if (context == null) {
                return;
            }
            long day = TimeUtils.now();
            if (fragment.sleepData != null) {
                day = fragment.sleepData.getDayDate();
            }
            new SleepDatePickerDialog(context, day).create().show();
            return;
        }
        this.activity.refreshUi();
    }
}
