package unnamed;

import android.content.Context;

/**
 * The sleep export picked in an export choice list (ConnectionEventListener): the summary records
 * or, with detailed, the sleep intervals of the range, written to a file and shared.
 */
public final class SleepExportTask implements Runnable {

    public final ConnectionEventListener listener;
    public final long startTime;
    public final long endTime;
    public final int detailed;

    public SleepExportTask(ConnectionEventListener listener, long startTime, long endTime, int detailed) {
        this.listener = listener;
        this.startTime = startTime;
        this.endTime = endTime;
        this.detailed = detailed;
    }

    @Override
    public final void run() {
        Presenter presenter = (Presenter) ((DataExportTask) this.listener.task).owner;
        Context context = presenter.fragment.getContext();
        if (context == null) {
            return;
        }
        String prefix = AppConstants.exportFilePrefix;
        if (this.detailed == 1) {
            SleepRepository.exportSleepIntervals(context, this.startTime, this.endTime, true, prefix + "SleepDetails");
        } else {
            SleepRepository.exportSleepData(context, this.startTime, this.endTime, true, prefix + "Sleep");
        }
    }
}
