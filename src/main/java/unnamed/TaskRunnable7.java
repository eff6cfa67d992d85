package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.StartupActivity;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.io.File;

/**
 * Runs one of several steps for the object given as source; the kind given at construction picks
 * the step.
 */
public final class TaskRunnable7 implements Runnable {
    public final Object source;
    public final int kind;

    public TaskRunnable7(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Worker thread: the automatic backup is fetched from Drive into the cache, then
                // the settings screen opens it for import (a null file reports the failure).
                SettingsActivity activity = ((SettingsActionClickListener) ((CallbackDispatcher3) source).target).settingsActivity;
                File file = null;
                try {
                    BackupManager backupManager = BackupManager.INSTANCE;
                    String backupId = backupManager.getBackupId(activity);
                    if (backupId != null) {
                        File target = new File(activity.getCacheDir(), "backupAuto.nak");
                        backupManager.driveService.download(backupId, target);
                        file = target;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                }
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable4(6, this, file));
                return;
            }
            case 2:
                // The auth key row's remove button, once its notice is confirmed: the key is
                // stored empty and shown as missing, as the row's input dialog stores a key.
                new SettingsInputHandler(((SettingsClickListener4) source).activity, 0).onResult("");
                return;
            case 18: {
                // The start-up work has finished (or timed out): the screen may go on.
                StartupActivity activity = (StartupActivity) ((DispatchRunnable4) source).target;
                activity.dataReady = true;
                activity.checkReady();
                return;
            }
            case 22: {
                // A tap on the card opens it, as its open button does.
                View open = ((StatsViewHolder) source).itemView.findViewById(R.id.buttonOpen);
                if (open != null) {
                    open.performClick();
                }
                return;
            }
            case 28:
                // A tap on the steps chart card opens the steps page, as the other steps cards do.
                ((StepsChartViewHolder) source).listener.onErrorCode(1);
                return;
            case 24:
            case 26:
                // The progress animation has ended: the view leaves its hardware layer.
                ((View) source).setLayerType(View.LAYER_TYPE_NONE, null);
                return;
            default:
                return;
        }
    }
}
