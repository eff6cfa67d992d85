package unnamed;

import android.content.DialogInterface;

/**
 * The button of a notice shown before an issue report (kind 1 the one-connection warning, kind 2
 * the wrong device notice): goes on with the report.
 */
public final class ReportDialogListener implements DialogInterface.OnClickListener {
    public final Runnable report;
    public final int kind;

    public ReportDialogListener(Runnable report, int kind) {
        this.report = report;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        report.run();
    }
}
