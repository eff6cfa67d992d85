package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.sleep.SleepNotesActivity;

/**
 * Set on a spinner once the screen is laid out: each new choice refreshes the rows that depend on
 * it, as the posted task that installs it did once for the initial choice.
 */
public final class SpinnerListener implements AdapterView.OnItemSelectedListener {
    public final Object owner;

    /** The icon spinner of the app settings screen (DeferredTask kind 4). */
    public SpinnerListener(DeferredTask task, UserPreferences preferences) {
        this.owner = task;
    }

    /** The spinner of the sleep notes screen (DispatchRunnable4 kind 21). */
    public SpinnerListener(DispatchRunnable4 task) {
        this.owner = task;
    }

    /**
     * The vibration pattern spinner of the wake-up screen (kind 8). No row depends on it; the
     * pattern is read back when the screen saves.
     */
    public SpinnerListener(com.mc.miband1.ui.alarms.WakeUpActivity activity, int kind) {
        this.owner = activity;
    }

    /** The text icon type spinner of the custom notification screen. */
    public SpinnerListener(CustomNotificationActivity2 activity, int kind) {
        this.owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (owner instanceof DeferredTask) {
            ((AppSettingsV2Activity) ((DeferredTask) owner).owner).updateIconRepeatVisibility();
        } else if (owner instanceof DispatchRunnable4) {
            ((SleepNotesActivity) ((DispatchRunnable4) owner).target).updateRingButtonVisibility();
        } else if (owner instanceof CustomNotificationActivity2) {
            ((CustomNotificationActivity2) owner).updateDisplayTextDurationVisibility();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
