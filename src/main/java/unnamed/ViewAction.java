package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

/**
 * Actions of the home stress card: 0 (a tap on the card) opens the stress statistics (type 6);
 * 1 (run on a background thread) reads today's stress and redraws the card's chart.
 */
public final class ViewAction implements Runnable {
    public final StressCardHolder holder;
    public final int kind;

    public ViewAction(StressCardHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.holder.refreshStressChart(this.holder.itemView);
            return;
        }
        Context context = this.holder.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StatisticsHealthActivity.class);
        intent.putExtra("type", 6);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
