package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model2.SleepDayData;

import java.lang.ref.WeakReference;

/**
 * Home sleep card (theme 1). A tap opens the sleep screen (SleepDataLoader 0, menu action 2);
 * each bind loads the latest night and the last-week average off the main thread
 * (SleepDataLoader 1, shown by ViewUpdateTask 22).
 */
public class SleepHolder2 extends HomeAdapter.BaseHolder {

    /** What the card's tap acts on: the card itself, which passes the action to its listener. */
    public final SleepHolder2 parent;

    public SleepHolder2(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
        this.parent = this;
    }

    /** Opens the home screen's menu action state (2 is the sleep screen). */
    public final void setState(int state) {
        if (this.listener != null) {
            this.listener.onErrorCode(state);
        }
    }

    /**
     * Shows the last week's average sleep (minutes) on the card, in the colon form when the text
     * is too long for it, as the loader's result does.
     */
    public final void bindCount(int minutes, View itemView) {
        Context ctx = getContext();
        if (minutes <= 0 || itemView == null || ctx == null) {
            return;
        }
        View lastWeek = itemView.findViewById(R.id.containerSleepLastWeek);
        if (lastWeek != null) {
            lastWeek.setVisibility(View.VISIBLE);
        }
        TextView lastWeekView = (TextView) itemView.findViewById(R.id.textViewHomeSleepLastWeek);
        if (lastWeekView != null) {
            String duration = CommonHelper.formatMinutes(minutes, ctx);
            if (duration.length() > 7) {
                duration = CommonHelper.formatMinutesColon(minutes);
            }
            lastWeekView.setText(duration);
        }
    }

    /**
     * Shows the night on the card the way the loader's result is shown (ViewUpdateTask 22, the
     * last-week block left as it is). The card shows the latest night only; previous is the
     * caller's cached copy.
     */
    public final void bindSleepData(View itemView, SleepDayData data, SleepDayData previous) {
        new ViewUpdateTask(new SleepDataLoader(this, 1), 0, data, 22).run();
    }

    @Override
    public final void bind() {
        if (getContext() == null) {
            return;
        }
        animateClick(this.itemView, new SleepDataLoader(this, 0));
        new Thread(new SleepDataLoader(this, 1)).start();
    }
}
