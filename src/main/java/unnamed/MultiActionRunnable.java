/*
 * Deletes the night the sleep screen shows once the user confirms. run reads the fragment's
 * current SleepDayData and asks in a dialog; on OK it starts a thread that removes the night's
 * sleep rows, its intervals and the day row through ContentProviderDB. The thread then clears the
 * fragment's night and reloads the screen. With no night shown, only a no-data toast appears.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;

/**
 * The sleep screen's "delete data" row (kind 26): after a confirmation, the shown night is deleted
 * on a background thread (its sleep rows, its intervals and the day row itself) and the screen
 * reloads. Without a shown night there is nothing to delete.
 */
public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final SleepFragment fragment;
    public final Context context;

    public MultiActionRunnable(int kind, SleepFragment fragment, Context context) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        // The night is read once and captured by the dialog's lambda, so the deletion acts on the
        // night shown at the tap.
        final SleepDayData day = this.fragment.sleepData;
        if (day == null) {
            DialogUtils.showToast(this.context, this.context.getString(R.string.no_data_found));
            return;
        }
        new MaterialAlertDialogBuilder(this.context)
                .setTitle(this.context.getString(R.string.notice_alert_title))
                .setMessage(this.context.getString(R.string.are_you_sure))
                .setPositiveButton(this.context.getString(android.R.string.ok), (dialog, which) -> new Thread(() -> deleteNight(day)).start())
                .setNegativeButton(this.context.getString(android.R.string.cancel), null)
                .show();
    }

    private void deleteNight(SleepDayData day) {
        // The child rows go first and the day row last, each in its own provider call with the
        // same method string; intervals are packed with serialize, the others with toBundle.
        for (SleepData sleep : day.getSleepData(this.context)) {
            ContentProviderDB.call(this.context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(sleep));
        }
        for (SleepIntervalData interval : day.getSleepDataIntervals(this.context)) {
            ContentProviderDB.call(this.context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.serialize(interval));
        }
        ContentProviderDB.call(this.context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(day));
        // Clearing sleepData before refreshSleepData(true) means the fragment no longer holds the
        // deleted night when it reloads.
        this.fragment.sleepData = null;
        this.fragment.refreshSleepData(true);
    }
}
