package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.ls.LSActivity;
import com.mc.miband1.ui.main10.health.HeartActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several steps; the mode given at construction picks it. target is the object the
 * step works on, secondary and tertiary the values handed over with it.
 */
public final class ActionRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object secondary;
    public final Object tertiary;

    public ActionRunnable(int mode, Object target, Object secondary) {
        this(mode, target, secondary, null);
    }

    public ActionRunnable(int mode, Object target, Object secondary, Object tertiary) {
        this.mode = mode;
        this.target = target;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public ActionRunnable(Object target, int mode) {
        this(mode, target, null, null);
    }

    @Override
    public final void run() {
        switch (mode) {
            case 7: {
                // The heart page opened on a day's summary: its chart shows that day.
                DataListUtils page = (DataListUtils) ((HeartActivity) target).pageFragment;
                long day = ((DailySummary) secondary).timestamp;
                page.intervalMin.setTime(CommonHelper.getDayStartCalendarMillis(day));
                page.intervalMax.setTime(CommonHelper.getDayEnd(day));
                DataListUtils.applyChartType(page.chartState, page.chartState, R.id.menu_heart_custom_interval, true);
                return;
            }
            case 16:
                // The licence screen's purchase check got no answer within 4 s: the status is
                // shown once, unless the answer came first.
                if (((AtomicBoolean) secondary).compareAndSet(false, true)) {
                    new PurchasesTimeoutRunnable((LSActivity) target, (boolean[]) tertiary, 2).run();
                }
                return;
            case 20:
                // The user confirmed buying the extended licence.
                ((MainAppActivity) ((ActivityWrapper) ((DispatchRunnable5) target).target).activity).buyExtLicense();
                return;
            case 27:
            case 28: {
                // The configured apps are read off the main thread; their rows (a tap opens the
                // app's settings) replace the list's on the main thread.
                final Fragment fragment = (Fragment) target;
                final ViewGroup container = (ViewGroup) secondary;
                if (fragment.getContext() == null || container == null) {
                    return;
                }
                final ArrayList<NotificationRule> rules = new ArrayList<>();
                for (Object rule : UserPreferences.getInstance(fragment.getContext()).getAppsToNotify().values()) {
                    if (rule != null) {
                        rules.add((NotificationRule) rule);
                    }
                }
                container.post(() -> {
                    container.removeAllViews();
                    for (NotificationRule rule : rules) {
                        View row = new ListUtils2().createView(fragment, rule);
                        if (row != null) {
                            row.setOnClickListener(v -> ListUtils2.launchForPackage(fragment, rule.getPackageName()));
                            container.addView(row);
                        }
                    }
                });
                return;
            }
            case 29: {
                // A purchase or licence step failed: the user is told why.
                MainAppActivity activity = (MainAppActivity) target;
                Toast.makeText(activity, activity.getString(R.string.failed) + "\n" + ((Exception) secondary).getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            case 15:
                // The text is set on the view once the view has been laid out.
                ((TextView) target).setText((String) secondary);
                return;
            case 18:
                // The loading toast shown a second earlier is taken away.
                ((Toast) secondary).cancel();
                return;
            case 21:
                // The firmware file the main screen was started with is installed from its Uri.
                if (target instanceof MainAppActivity) {
                    MainAppActivity activity = (MainAppActivity) target;
                    Intent intent = new Intent(activity, UpdateFirmwareActivity.class);
                    intent.putExtra("installFromURI", (Uri) secondary);
                    activity.startActivity(intent);
                }
                // The band handler's background task (made with the target first) shows no work
                // of its own in the tree: nothing is done for it.
                return;
            case 22:
                // A message for the user: shown now or kept until the screen can show it.
                ((MainAppActivity) target).deliverOrQueueMessage((String) secondary);
                return;
            case 23: {
                Intent intent = (Intent) secondary;
                ((MainAppActivity) target).showBatteryDialog(intent.getBooleanExtra("showBatteryDialog", false));
                return;
            }
            default:
                // Modes 1, 5, 6, 11 and 14 are made nowhere. Mode 8 (the heart page's launch
                // action 4, made by no caller) and 24 (the store's purchases, whose products are
                // hidden strings): the tree does not show what is done with them, so nothing is done.
                return;
        }
    }
}
