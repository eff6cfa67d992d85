/*
 * Deletes a health reminder after a long press on its row. A confirmation dialog opens, and only
 * its yes button removes the row through ReminderOrder kind 0 and reloads the activity's list. The
 * no button just closes the dialog and leaves the table unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;
import com.mc.miband1.ui.health.HealthReminderListActivity;

/** A long press on a health reminder row asks to delete it; on yes the row goes and the list is redrawn. */
public final class ReminderLongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final HealthReminderListActivity activity;
    public final ReminderRow reminder;

    public ReminderLongClickHandler(int kind, HealthReminderListActivity activity, ReminderRow reminder) {
        this.kind = kind;
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public final boolean onLongClick(View view) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.delete_confirm))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // The delete runs inside the yes callback, so nothing is removed until the
                    // user confirms. The list reload follows it so the deleted row disappears.
                    QueryHelper.performBlocking(NotifyDb.getInstance().getHealthReminderDao().db, false, true, new ReminderOrder(0, reminder));
                    activity.loadReminders();
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
        // Returning true consumes the long press, so no ordinary click fires when the finger
        // lifts.
        return true;
    }
}
