package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Confirms "reset fitness data": the app's database (steps, sleep, heart, workouts and the other
 * recorded data) is emptied on a worker thread; the settings are kept.
 */
public final class ResetFitnessDataListener implements DialogInterface.OnClickListener {
    public final SettingsClickListener4 owner;

    public ResetFitnessDataListener(SettingsClickListener4 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final SettingsActivity activity = owner.activity;
        final Context context = activity.getApplicationContext();
        new Thread(() -> {
            boolean done;
            try {
                NotifyDb.getInstance().clearAllTables();
                done = true;
            } catch (Exception e) {
                e.printStackTrace();
                done = false;
            }
            final boolean result = done;
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, result ? R.string.done : R.string.failed, Toast.LENGTH_LONG).show());
        }).start();
    }
}
