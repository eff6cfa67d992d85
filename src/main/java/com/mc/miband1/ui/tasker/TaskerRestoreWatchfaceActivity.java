package com.mc.miband1.ui.tasker;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.receiver.FireReceiver;

import unnamed.TaskerRestoreClickListener;

/**
 * Plug-in action edit screen that restores the default watchface, under
 * "com.mc.miband.extra.RESTORE_DEFAULT_WATCHFACE". Leaving asks whether to save: yes restores,
 * no closes without a result.
 */
public class TaskerRestoreWatchfaceActivity extends TaskerPluginActivity {

    public static int lastMode;

    @Override
    protected String getExtraKey() {
        return "com.mc.miband.extra.RESTORE_DEFAULT_WATCHFACE";
    }

    @Override
    protected int getInputKind() {
        return 20;
    }

    /** Stores the restore action as the screen's result. */
    public final void restoreWatchface() {
        storeValue();
        FireReceiver.update(this);
    }

    @Override
    public void handleBackPressed() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.alert_save_settings))
                .setPositiveButton(getString(android.R.string.yes), new TaskerRestoreClickListener(this, 1))
                .setNegativeButton(getString(android.R.string.no), new TaskerRestoreClickListener(this, 0))
                .show();
    }
}
