package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.timer.TimerSettingsV2Activity;

import java.util.concurrent.CountDownLatch;

/** The tools page of the tools tabs: the quick timer and the lost phone alert. */
public class SleepGoalFragment extends BaseFragment {

    /** Bundle key of contentMode (the one every page with a preview mode uses), read back when the fragment is created again. */
    private static final String CONTENT_MODE = "e5a7d994-d61f-44e3-80a8-cc792fef14ca";

    /** 1 shows the page as a preview inside another page; every other value shows the full page. */
    public int contentMode;

    /** Where the page reports its status messages; set by the host. */
    public BaseInterface callback;
    /** Set when the service answered the idle alert change. */
    public volatile boolean completed;
    /** Released by the service's answer to the idle alert change. */
    public CountDownLatch latch;
    /** Gets the service's one answer to the idle alert change. */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            completed = true;
            if (latch != null) {
                latch.countDown();
            }
            try {
                context.unregisterReceiver(this);
            } catch (Exception ignored) {
            }
        }
    };

    public static SleepGoalFragment newInstance(int contentMode) {
        SleepGoalFragment fragment = new SleepGoalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTENT_MODE, contentMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentMode = getArguments().getInt(CONTENT_MODE);
        }
    }

    /**
     * The settings screen of the quick timer. forceEnable and shortcut come back with its result
     * (10032 when opened with forceEnable, 10031 otherwise).
     */
    public static Intent createIntent(Context context, boolean forceEnable, boolean shortcut) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        Intent intent = new Intent(context, TimerSettingsV2Activity.class);
        intent.putExtra("timer", userPreferences.putTransientObject(userPreferences.getTimerQuick()));
        intent.putExtra("forceEnable", forceEnable);
        intent.putExtra("shortcut", shortcut);
        return intent;
    }

    /**
     * Starts (enabled) or stops the quick timer, keeps its state with the settings and asks the
     * service to schedule or cancel it.
     */
    public static void setShortcutEnabled(Context context, boolean enabled) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        Timer timer = userPreferences.getTimerQuick();
        if (enabled) {
            timer.startTimer();
        } else {
            timer.setDisabled(true);
        }
        userPreferences.savePreferences(context);
        // the service's save-timer command stores the timer and sets its alarm; a stopped timer
        // goes with next time 0, so its alarm, if it still rings, finds nothing to do
        Intent intent = CommonHelper.createIntent("2666bb07-d535-4500-b528-700ffb0eab36");
        intent.putExtra("timerID", Timer.TIMER_QUICK);
        intent.putExtra("saveTimer", true);
        intent.putExtra("disabled", !enabled);
        intent.putExtra("nextTime", enabled ? timer.getNextTime() : 0L);
        CommonHelper.sendIntent(context, intent);
    }
}
