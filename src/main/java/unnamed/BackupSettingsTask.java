/*
 * Writes the current user preferences as a transformed JSON backup file. Then, whatever happened
 * to the write, it sends a mode-3 query whose reply goes to BackupQueryCallback. The service
 * supplies the context, and the two flags are passed on: notifyUser inside the query bundle,
 * restart to the callback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Supplier;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.io.OutputStream;

public final class BackupSettingsTask implements Runnable {
    public final boolean notifyUser;
    public final boolean restart;
    public final BaseService service;

    public BackupSettingsTask(BaseService service, boolean notifyUser, boolean restart) {
        this.notifyUser = notifyUser;
        this.restart = restart;
        this.service = service;
    }

    @Override
    public final void run() {
        Context context = this.service;
        UserPreferences prefs = UserPreferences.getInstance(context.getApplicationContext());

        try {
            CipherEngine helper = new CipherEngine();
            String filename = "settingsv2.bak";
            LogFile logFile = StorageUtils.getFile(context.getApplicationContext(), filename, false);

            String json = UserPreferences.createExcludingGson().toJson(prefs);
            OutputStream os = context.getContentResolver().openOutputStream(logFile.getUri());
            try {
                String content = new String(json.getBytes());

                Supplier supplier = AppConstants.supplier;
                int param = 21;
                String encrypted = helper.transform(
                        1,
                        content,
                        new ActionCode(param).toString(),
                        helper.keyMaterial
                );

                // Only a non-null, non-empty transform result is written; otherwise the stream is
                // closed with nothing written to it.
                if ((encrypted != null) && !encrypted.equals("")) {
                    content = encrypted;
                    os.write(content.getBytes());
                }
            } finally {
                os.close();
            }
        } catch (Exception ignored) {
        }

        // Any exception above is swallowed, so the query below is still sent even when no backup
        // was written.
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 3);
        bundle.putBoolean("485590f4-5ec0-43e2-bb66-ed3ccb00a971", this.notifyUser);

        // The callback receives this task, the preferences and the restart flag, and 1800000 is
        // passed as the timeout.
        DataSyncReceiver.sendQueryWithTimeout(
                context.getApplicationContext(),
                "7ab30fc9-8c51-4ce1-9067-d2bd30192053",
                bundle,
                new BackupQueryCallback(this, prefs, this.restart),
                1800000
        );
    }
}
