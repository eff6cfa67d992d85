package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.mc.miband1.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The sleep share dialog (SleepFragment.showShareDialog): item 0 shares the sleep screen as an
 * image, item 1 builds the sleep PDF report of the last 30 days on a background thread and shares
 * it. Any other item does nothing.
 */
public final class ShareOptionListener implements DialogInterface.OnClickListener {
    public final SleepFragment fragment;
    public final int kind;

    public ShareOptionListener(SleepFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Context context = this.fragment.getContext();
        if (context == null || this.fragment.getActivity() == null) {
            return;
        }
        if (which == 0) {
            if (this.fragment.rootView != null) {
                CommonHelper.shareViewAsImage(this.fragment.getActivity(), this.fragment.rootView);
            }
            return;
        }
        if (which == 1) {
            new Thread(() -> {
                long end = System.currentTimeMillis();
                ArrayList days = SleepReportGenerator.loadSleepDays(context, end - 30L * 86400000L, end);
                if (days == null || days.isEmpty()) {
                    UiUtils.runOnFragmentUiSafe(this.fragment, () -> DialogUtils.showToast(context, context.getString(R.string.no_data_found)));
                    return;
                }
                File file = SleepReportGenerator.generatePdf(context, days);
                if (file != null) {
                    CommonHelper.shareFile(context, context.getString(R.string.report_pdf_export), file, "application/pdf");
                }
            }).start();
        }
    }
}
