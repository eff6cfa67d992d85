package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;

/**
 * Shows a transfer's progress on its screen's progress bar: each new whole percentage goes to
 * DispatchRunnable5 (kind 19) on the main thread, which turns the bar determinate at the first
 * report. An unknown total reports nothing.
 */
public final class ProgressBarListener implements ProgressListener {
    public final Task task;
    public boolean firstUpdate = true;
    private int lastPercent = -1;

    public ProgressBarListener(Task task) {
        this.task = task;
    }

    @Override
    public final void onProgress(long bytesRead, long totalBytes) {
        if (totalBytes <= 0) {
            return;
        }
        int percent = (int) (bytesRead * 100 / totalBytes);
        if (percent != lastPercent) {
            lastPercent = percent;
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable5(percent, 19, this));
        }
    }

    /** The transfer and the screen that shows it. */
    public static final class Task {
        public final NotificationIconsBuilderActivity activity;

        public Task(NotificationIconsBuilderActivity activity) {
            this.activity = activity;
        }
    }
}
