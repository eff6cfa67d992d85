package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.mc.miband1.ui.settings.SettingsActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Imports a NAK backup (a zip archive) on a background thread: the service extracts it into the
 * cache folder and restores the database and data files; the reply goes to an
 * ActivityResultHandler2 of kind 4, which then loads the preferences held in the archive.
 */
public final class NakImportTask implements Runnable {
    public final SettingsActivity activity;
    public final boolean autoBackup;
    public final Uri uri;
    public final Handler handler;
    public final SettingsImporter importer;

    public NakImportTask(SettingsActivity activity, boolean autoBackup, Uri uri, Handler handler, SettingsImporter importer) {
        this.activity = activity;
        this.autoBackup = autoBackup;
        this.uri = uri;
        this.handler = handler;
        this.importer = importer;
    }

    @Override
    public final void run() {
        final SettingsActivity activity = this.activity;
        try {
            InputStream in = activity.getContentResolver().openInputStream(this.uri);
            if (in == null) {
                throw new IOException("Unable to open the backup file");
            }
            // Older archives hold the preferences as logReport.bak, written in the older format.
            activity.legacyFormat = holdsOnlyLegacyPreferences(in);

            ServiceHolder holder = new ServiceHolder();
            holder.activity = activity;
            Intent request = CommonHelper.createInternalIntent("ce35fc4d-b361-4c67-8e0a-0f0957414070");
            request.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", this.uri);
            request.putExtra("e9f1c05d-9865-4cac-89fd-762f844ec200", this.autoBackup);
            // The restore can take long: the reply is awaited without a time limit.
            CommonHelper.sendBroadcastWithTimeout(activity.getApplicationContext(), request,
                    "5af31857-0194-4199-bbf1-40c0318b28a9",
                    new ActivityResultHandler2(4, holder, this.handler, this.importer), 0);
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    activity.showImportError(e.toString());
                }
            });
        }
    }

    /** True when the archive holds logReport.bak and no backup.bak; the stream is closed. */
    private static boolean holdsOnlyLegacyPreferences(InputStream in) throws IOException {
        boolean legacy = false;
        ZipInputStream zip = new ZipInputStream(in);
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = new File(entry.getName()).getName();
                if (name.equals("backup.bak")) {
                    return false;
                }
                if (name.equals("logReport.bak")) {
                    legacy = true;
                }
            }
            return legacy;
        } finally {
            zip.close();
        }
    }
}
