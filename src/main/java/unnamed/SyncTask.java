package unnamed;

import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.ui.gfit.GoogleFitActivity;

import java.text.DateFormat;

/**
 * Reads the last automatic Google Fit sync of the steps (kind 1) or of the sleep (kind 0) off the
 * main thread and shows it under its switch, as DispatchRunnable8 does for heart, SpO2 and
 * weight: hidden while that auto sync is off or it never ran.
 */
public final class SyncTask implements Runnable {
    public final GoogleFitActivity activity;
    public final UserPreferences preferences;
    public final int kind;

    public SyncTask(GoogleFitActivity activity, UserPreferences preferences, int kind) {
        this.activity = activity;
        this.preferences = preferences;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final long lastSync = DataCleaner.getLong(this.activity.getApplicationContext(), DataCleaner.GOOGLE_KEYS[this.kind == 1 ? 0 : 3]);
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView textView = (TextView) activity.findViewById(kind == 1 ? R.id.textViewStepsSyncGFitAutoLastSync : R.id.textViewSleepSyncGFitAutoLastSync);
                if (textView == null) {
                    return;
                }
                boolean auto = kind == 1 ? preferences.isStepsSyncGFitAuto() : preferences.isSleepSyncGFitAuto();
                if (!auto || lastSync <= 0) {
                    textView.setVisibility(View.GONE);
                    return;
                }
                DateFormat dateInstance = DateFormat.getDateInstance(2, activity.getResources().getConfiguration().locale);
                DateFormat timeInstance = DateFormat.getTimeInstance(2, activity.getResources().getConfiguration().locale);
                textView.setText(activity.getString(R.string.sync_gfit_auto_lastsync) + " " + dateInstance.format(Long.valueOf(lastSync)) + " " + timeInstance.format(Long.valueOf(lastSync)));
                textView.setVisibility(View.VISIBLE);
            }
        });
    }
}
