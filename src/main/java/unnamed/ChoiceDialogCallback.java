package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mc.miband1.R;

/**
 * The export format picked in the data export dialog (ActionRunnable4 modes 4 and 22; kind 7 and
 * 8 tell which export screen asked). CSV writes the steps, sleep, heart and weight data with the
 * app's CSV export; a format the app has no writer for (XLSX) reports failed.
 */
public final class ChoiceDialogCallback extends ResultCallback3 {
    public final ActionRunnable4 runnable;
    public final int kind;

    public ChoiceDialogCallback(ActionRunnable4 runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        if (!(result instanceof ChoiceItem)) {
            return;
        }
        Fragment fragment = kind == 7 ? ((ExportPromptListener) runnable.target).fragment : ((ExportDialogListener) runnable.target).fragment;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (((ChoiceItem) result).value != 1) {
            Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
            return;
        }
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            boolean done = true;
            long end = System.currentTimeMillis();
            String prefix = AppConstants.exportFilePrefix;
            try {
                StepsHelper.exportSteps(appContext, 0L, end, true, prefix + "Steps");
                SleepRepository.exportSleepData(appContext, 0L, end, true, prefix + "Sleep");
                HeartMonitorHelper.exportHeartData(appContext, 0L, end, true, prefix + "Heart");
                SyncHelper.exportWeight(appContext, 0L, end, true, prefix + "Weight");
            } catch (Exception e) {
                e.printStackTrace();
                done = false;
            }
            int message = done ? R.string.done : R.string.failed;
            UiUtils.runOnFragmentUiSafe(fragment, () -> Toast.makeText(appContext, appContext.getString(message), Toast.LENGTH_LONG).show());
        }).start();
    }
}
