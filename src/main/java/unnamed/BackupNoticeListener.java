package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;

/**
 * OK on the "make a backup first" notice of the database upgrade button: the app's database is
 * opened for writing on a worker thread, which brings it to the current schema (the migrations
 * run on open), then the user is told.
 */
public final class BackupNoticeListener implements Runnable {
    public final SettingsClickListener4 owner;

    public BackupNoticeListener(SettingsClickListener4 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final Context context = owner.activity.getApplicationContext();
        new Thread(() -> {
            boolean done;
            try {
                NotifyDb.getInstance().getOpenHelper().getWritableDatabase();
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
