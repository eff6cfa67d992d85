/*
 * A tap shows a confirmation dialog, and only its yes button reaches clearData, which deletes the
 * stored records of one type and then shows a short done toast. The cancel button has no listener,
 * so it only closes the dialog and nothing is deleted.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StressData;

/**
 * Row of the health monitoring screen that clears stored values after a confirmation: mode 0 the
 * stress values, mode 1 the SpO2 values.
 */
public final class ClearDataClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int mode;

    public ClearDataClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.notice_alert_title))
                .setMessage(activity.getString(R.string.are_you_sure))
                .setPositiveButton(activity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearData();
                    }
                })
                .setNegativeButton(activity.getString(android.R.string.cancel), null)
                .show();
    }

    private void clearData() {
        // Mode 0 picks the stress records; every other mode, not only 1, falls through to the SpO2
        // records.
        Class recordClass = mode == 0 ? StressData.class : Spo2Data.class;
        DatabaseManager.getInstance().deleteAll(new QueryBuilder2().findAll(recordClass));
        // The toast shows as soon as deleteAll returns and does not look at how many records were
        // removed.
        Toast.makeText(activity, activity.getString(R.string.done), Toast.LENGTH_SHORT).show();
    }
}
