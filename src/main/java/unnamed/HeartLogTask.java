package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A heart step of a log report import (see BaseService.uploadLogReports). Kind 0 imports one
 * heart report file (the newest, when only that one is read) into the database as new rows.
 */
public final class HeartLogTask implements Runnable {
    public final File file;
    public final Context context;
    public final int kind;

    public HeartLogTask(File file, Context context, int kind) {
        this.file = file;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    DatabaseManager manager = DatabaseManager.getInstance();
                    manager.importData(manager.parse(CommonHelper.readFile(this.file.getAbsolutePath())), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                // Kinds 1 to 3 are steps on the whole inbox folder whose reports are not shown
                // where this task is created, so none is run here (as LogReportTask does).
                return;
        }
    }
}
