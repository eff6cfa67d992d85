package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import java.io.File;

/**
 * A log-report job: either one import step of a log report inbox (a folder or one of its numbered
 * files, chosen by kind), or the building of a report that an activity sends with its text while
 * a progress dialog shows.
 */
public final class LogReportTask implements Runnable {
    public final int kind;
    public final File file;
    public final Activity activity;
    public final String text;
    public final ProgressDialog dialog;

    public LogReportTask(File file, int kind) {
        this.kind = kind;
        this.file = file;
        this.activity = null;
        this.text = null;
        this.dialog = null;
    }

    public LogReportTask(Activity activity, String text, ProgressDialog dialog) {
        this.kind = -1;
        this.file = null;
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // The import steps (kinds 0-10) and the report building are not shown where this
                // task is created, so none is run here.
                return;
        }
    }
}
