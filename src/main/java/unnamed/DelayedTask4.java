package unnamed;

import android.content.SharedPreferences;

import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import com.mc.miband1.ui.workouts.WorkoutStartDelayActivity;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single TimerTask whose kind selects the action. The payload must be the type that kind casts
 * to, or run throws ClassCastException. Any kind not listed takes the default branch.
 */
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
            default: {
                ((WorkoutStartDelayActivity)this.payload).handler.post(new DelayActionRunnable(this, 8));
                return;
            }
            case 6: {
                ((WorkoutDetailsActivity)((WorkoutDetailsHolder)this.payload).content.activity).runOnUiThread(new ActionRunnable5(this, 26));
                return;
            }
            case 5: {
                UiUtils.runOnFragmentUiSafe(((WorkoutUpdateTask)this.payload).fragment, new UiActionRunnable(this, 29));
                return;
            }
            case 4: {
                UiUtils.runOnFragmentUiSafe(((FragmentOwner)this.payload).fragment$delegate, new UiActionRunnable(this, 20));
                return;
            }
            case 3: {
                final ChartFragment chartFragment = (ChartFragment)this.payload;
                // Skipped when the fragment has no activity.
                if (chartFragment.getActivity() != null) {
                    chartFragment.getActivity().runOnUiThread(new UiActionRunnable(this, 11));
                    return;
                }
                return;
            }
            case 2: {
                ((CommandHolder)this.payload).dispatcher.execute(BandCommand.HEART, null);
                return;
            }
            case 1: {
                ((Runnable)this.payload).run();
                return;
            }
            // Records the ping time. If a last active time is stored, the inactive time is
            // reported in whole seconds, so 125000 ms becomes 125. messageId is post-incremented
            // per report.
            case 0: {
                final ActivityHolder4 activityHolder4 = (ActivityHolder4)this.payload;
                final int messageId = activityHolder4.messageCounter++;
                final SharedPreferences prefs = activityHolder4.prefs;
                prefs.edit().putLong(ActivityHolder4.LAST_PING_TIME_KEY, System.currentTimeMillis()).apply();
                if (prefs.contains(ActivityHolder4.LAST_ACTIVE_TIME_KEY)) {
                    final long n = System.currentTimeMillis() - prefs.getLong(ActivityHolder4.LAST_ACTIVE_TIME_KEY, 0L);
                    try {
                        final JSONObject event = new JSONObject().put("header", new JSONObject().put("namespace", "System").put("name", "UserInactivityReport").put("messageId", Integer.valueOf(messageId).toString())).put("payload", new JSONObject().put("inactiveTimeInSeconds", n / 1000L));
                        activityHolder4.postEvent(new InactivityReportTask(activityHolder4, messageId, new JSONObject().put("event", event)));
                    }
                    catch (JSONException ex) {}
                }
                // Runs whether or not a report was built, including after a JSON failure.
                activityHolder4.reschedule();
            }
        }
    }
}
