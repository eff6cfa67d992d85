/*
 * Click handler that shows the toast for a day's earned total, passing the summary's total
 * truncated to int together with the stored context. The mode value doesn't change behavior,
 * because both switch branches make the same call.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ValueClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;
    public final DailySummary summary;

    public ValueClickListener(Runnable runnable, Context context, DailySummary val, int i) {
        this.mode = i;
        this.context = context;
        this.summary = val;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityScoreChart.showEarnedTotalToast((int) this.summary.total, this.context);
                break;
            default:
                ActivityScoreChart.showEarnedTotalToast((int) this.summary.total, this.context);
                break;
        }
    }
}
