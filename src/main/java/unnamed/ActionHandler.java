package unnamed;

import android.content.Context;

import com.mc.miband1.helper.GoogleFitSyncCallback;
import com.mc.miband1.helper.GoogleFitSyncTask;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.ui.gfit.GoogleFitActivity;

/**
 * Actions of the Google Fit screen, chosen by kind: 0 heart, 2 SpO2, 4 weight, 8 steps and 9 sleep
 * sync now, from the last sync of that data (10 days back when it never ran) to now; 1, 3 and 5
 * read the last heart, SpO2 and weight sync and show it (DispatchRunnable8 5 to 7); 6 (OK on the
 * new login notice) opens the companion app to sign in again; 12 shows the access state
 * (GoogleFitHelper.checkAccess). 7 (OK on the buy notice) leaves the screen as it is.
 */
public final class ActionHandler implements Runnable {
    public static final long NEVER_SYNCED_WINDOW = 10 * 24 * 60 * 60 * 1000L;

    public final GoogleFitActivity activity;
    public final int kind;

    public ActionHandler(GoogleFitActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final Context context = this.activity.getApplicationContext();
        switch (this.kind) {
            case 0:
                syncNow(context, 1);
                return;
            case 2:
                syncNow(context, 2);
                return;
            case 4:
                syncNow(context, 4);
                return;
            case 8:
                syncNow(context, 0);
                return;
            case 9:
                syncNow(context, 3);
                return;
            case 1:
            case 3:
            case 5: {
                int key = this.kind == 1 ? 1 : this.kind == 3 ? 2 : 4;
                long lastSync = DataCleaner.getLong(context, DataCleaner.GOOGLE_KEYS[key]);
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.runOnUiThread(new DispatchRunnable8(new ActivityHolder3(this.activity), lastSync, 5 + (this.kind - 1) / 2));
                }
                return;
            }
            case 6:
                CommonHelper.launchApp(this.activity, HealthDataSync.companionPackage, true);
                this.activity.needsRefresh = true;
                return;
            case 12: {
                boolean access = GoogleFitHelper.getInstance().hasAccess;
                DialogUtils.setVisible(this.activity.findViewById(com.mc.miband1.R.id.buttonStep1), !access);
                return;
            }
            default:
                return;
        }
    }

    /** key is the index of the data's last sync time in DataCleaner.GOOGLE_KEYS. */
    private void syncNow(final Context context, final int key) {
        new ActionRunnable6(this.activity, 0).run();
        final GoogleFitSyncTask task = new GoogleFitSyncTask();
        task.connect(context, this.activity, new GoogleFitSyncCallback() {
            @Override
            public void onSync() {
                long syncTime = System.currentTimeMillis();
                long lastTime = DataCleaner.getLong(context, DataCleaner.GOOGLE_KEYS[key]);
                if (lastTime == 0L) {
                    lastTime = syncTime - NEVER_SYNCED_WINDOW;
                }
                try {
                    if (key == 0) {
                        task.syncSteps(context, lastTime, syncTime, false, true);
                    } else if (key == 1) {
                        task.syncHeartRate(context, lastTime, syncTime, false, true);
                    } else if (key == 2) {
                        HealthDataSync.getInstance().syncSpo2(context, lastTime, syncTime, false, true);
                    } else if (key == 3) {
                        task.syncSleep(context, lastTime, syncTime, false, true);
                    } else {
                        task.syncWeight(context, lastTime, syncTime, false, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
