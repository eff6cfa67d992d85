package unnamed;

import android.app.Activity;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model2.SleepDayData;

/**
 * Click on a sleep card (kind 20: the sleep score card of a night): explains what the sleep
 * score stands for.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final Activity activity;
    public final SleepDayData sleepDay;
    public final boolean flag;
    public final int kind;

    public MultiClickListener(Activity activity, SleepDayData sleepDay, boolean flag, int kind) {
        this.activity = activity;
        this.sleepDay = sleepDay;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.isFinishing()) {
            return;
        }
        DialogUtils.showAlert(this.activity, this.activity.getString(R.string.sleep_score),
                this.activity.getString(R.string.sleep_score_explain), null);
    }
}
