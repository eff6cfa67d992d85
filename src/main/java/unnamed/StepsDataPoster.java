package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.R;

/**
 * Main-thread part of a home steps card: shows the last week's average steps (when the user asked
 * for it, otherwise 0 arrives and nothing is shown) and the band battery level, then runs what
 * waits for the card. Kind 3 comes from UiTask 1 (steps, battery); kind 4 from DispatchRunnable2
 * kind 1 (battery, steps).
 */
public final class StepsDataPoster implements Runnable {

    public final Object source;
    public final int first;
    public final int second;
    public final int kind;

    public StepsDataPoster(Object source, int first, int second, int kind) {
        this.source = source;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HomeAdapter.BaseHolder holder;
        int steps;
        int battery;
        if (this.kind == 3) {
            holder = (HomeAdapter.BaseHolder) ((UiTask) this.source).owner;
            steps = this.first;
            battery = this.second;
        } else {
            holder = (HomeAdapter.BaseHolder) ((DispatchRunnable2) this.source).data3;
            battery = this.first;
            steps = this.second;
        }
        Context context = holder.getContext();
        if (context == null) {
            return;
        }
        View container = holder.itemView.findViewById(R.id.containerStepsLastWeek);
        if (container == null) {
            container = holder.itemView.findViewById(R.id.stepsChartDetails);
        }
        if (container instanceof ViewGroup) {
            TextView textView = (TextView) container.findViewWithTag(StepsDataPoster.class);
            if (textView == null) {
                textView = new TextView(context);
                textView.setTag(StepsDataPoster.class);
                ((ViewGroup) container).addView(textView);
            }
            StringBuilder text = new StringBuilder();
            if (steps > 0) {
                text.append(context.getString(R.string.average)).append(": ").append(steps);
            }
            if (battery >= 0) {
                if (text.length() > 0) {
                    text.append("  ");
                }
                text.append(context.getString(R.string.battery)).append(": ").append(battery).append('%');
            }
            textView.setText(text);
        }
        holder.runPendingInBackground();
    }
}
