package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model2.SleepDayData;

/**
 * Loads the latest night for a home sleep card off the main thread and shows its total sleep
 * (deep, light and REM minutes) on the card; then what waits for the card runs.
 */
public final class HomeSleepLoader implements Runnable {
    public final HomeAdapter.BaseHolder holder;

    public HomeSleepLoader(HomeAdapter.BaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        final Context context = this.holder.getContext();
        if (context == null) {
            return;
        }
        SleepDayData day = null;
        try {
            day = SleepRepository.getLatestSleepDay(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SleepDayData latest = day;
        if (this.holder instanceof DayDataHolder) {
            ((DayDataHolder) this.holder).sleepDayData = latest;
        }
        this.holder.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                View itemView = holder.itemView;
                TextView total = (TextView) itemView.findViewById(R.id.textViewHomeSleep);
                if (total != null) {
                    total.setText(latest == null ? "-"
                            : CommonHelper.formatMinutes(latest.getTotalDeep() + latest.getTotalLight() + latest.getTotalREM(), context));
                }
                holder.runPendingInBackground();
            }
        });
    }
}
