/*
 * Runs one small UI or broadcast step for the target, picked by taskId: it highlights a setting
 * and turns on a switch, shows a toast, sends an action, or clears a holder's items. Each branch
 * does its single step and then returns. Any throwable from a branch is rethrown through
 * sneakyThrow, so checked exceptions leave run() unwrapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.WakeUpActivity;
import com.mc.miband1.ui.externalSync.StravaOauthActivity;
import com.mc.miband1.ui.ls.SupporterProjectsActivity;
import com.mc.miband1.ui.main10.tools.WatchfacesWrapperActivity;
import com.mc.miband1.ui.tasker.TaskerHeartMeasureActivity;
import com.mc.miband1.ui.tasker.TaskerHeartMonitorActivity;
import com.mc.miband1.ui.tasker.TaskerIncomingCallEndActivity;
import com.mc.miband1.ui.tasker.TaskerIncomingCallStartActivity;
import com.mc.miband1.ui.tasker.TaskerSwitchModeActivity;
import com.mc.miband1.ui.tasker.TaskerWorkoutStopActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

// Runs one of several small actions on the target object, chosen by taskId.
public final class TargetActionTask implements Runnable {
    /**
     * Only 1, 7 to 13, 17, 23 and 24 have a branch.
     */
    public final int taskId;
    public final Object target;

    /**
     * taskId picks the branch in run(), and target must be the type that branch casts it to; a
     * mismatch shows up only as a ClassCastException when run() executes.
     */
    public TargetActionTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            // A taskId without a case falls out of the switch, and run() ends having done nothing.
            switch (taskId) {
                case 1:
                    {
                        // Here target is a holder, and its activity field gives the screen whose
                        // views are changed.
                        AppCompatActivity activity = ((ActivityHolder) this.target).activity;
                        // The stress row is highlighted first, and then the sleep breathing switch
                        // is turned on. setChecked also calls that switch's change listener if one
                        // is set and the state actually changes.
                        ViewUtils2.highlightView(activity, R.id.relativeStressAllDay);
                        ((CompoundButton) activity.findViewById(R.id.switchSleepBreathing)).setChecked(true);
                        return;
                    }
                case 7:
                    // Cases 7–12 show the same toast and differ only in the activity type of
                    // target.
                    Toast.makeText((TaskerHeartMeasureActivity) this.target, AppConstants.taskerToastText, Toast.LENGTH_LONG).show();
                    return;
                case 8:
                    Toast.makeText((TaskerHeartMonitorActivity) this.target, AppConstants.taskerToastText, Toast.LENGTH_LONG).show();
                    return;
                case 9:
                    Toast.makeText((TaskerIncomingCallEndActivity) this.target, AppConstants.taskerToastText, Toast.LENGTH_LONG).show();
                    return;
                case 10:
                    Toast.makeText((TaskerIncomingCallStartActivity) this.target, AppConstants.taskerToastText, Toast.LENGTH_LONG)
                            .show();
                    return;
                case 11:
                    Toast.makeText((TaskerSwitchModeActivity) this.target, AppConstants.taskerToastText, Toast.LENGTH_LONG).show();
                    return;
                case 12:
                    Toast.makeText((TaskerWorkoutStopActivity) this.target, AppConstants.taskerToastText, Toast.LENGTH_LONG).show();
                    return;
                case 13:
                    // The wake-up screen's application context is used to send the action, not the
                    // activity itself. The fixed action string is passed as it stands.
                    CommonHelper.sendAction(((WakeUpActivity) this.target).getApplicationContext(),
                            "0e5c18cd-4802-44e1-a493-a52fe814f6e6");
                    return;
                case 17:
                    {
                        // The task's owner is cast to the firmware update screen, so any other
                        // owner throws ClassCastException here instead of showing the toast.
                        Context context = (UpdateFirmwareActivity) ((UiTask) this.target).owner;
                        Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
                        return;
                    }
                case 23:
                    ((ClearableHolder) this.target).items.clear();
                    return;
                case 24:
                    {
                        // Any Context will do here; it builds the toast and also looks up the
                        // loading text.
                        Context context = (Context) this.target;
                        Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_LONG).show();
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // Runnable.run cannot declare checked exceptions, so they pass through here unchanged
            // instead of being wrapped in a RuntimeException.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails and the original throwable escapes unchanged. The
        // method never returns normally; the return type only allows writing "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
