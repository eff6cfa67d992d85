/*
 * Timer task that dispatches on kind and casts payload to the type that kind expects: 5 runs a UI
 * action through the workout task's fragment, 3 posts one to the chart fragment's activity UI
 * thread, 1 runs the payload Runnable on the timer thread, and any other kind does nothing.
 */
package unnamed;

import android.content.SharedPreferences;

import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import com.mc.miband1.ui.workouts.WorkoutStartDelayActivity;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelayedTask4
extends TimerTask {
    public final int kind;
    public final Object payload;

    public DelayedTask4(Object object, int n) {
        super();
        this.kind = n;
        this.payload = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                UiUtils.runOnFragmentUiSafe(((WorkoutUpdateTask)this.payload).fragment, new UiActionRunnable(this, 29));
                return;
            }
            case 3: {
                final ChartFragment chartFragment = (ChartFragment)this.payload;
                // A detached fragment has no activity, so this tick is dropped.
                if (chartFragment.getActivity() != null) {
                    chartFragment.getActivity().runOnUiThread(new UiActionRunnable(this, 11));
                    return;
                }
                return;
            }
            case 1: {
                ((Runnable)this.payload).run();
                return;
            }
        }
    }
}
