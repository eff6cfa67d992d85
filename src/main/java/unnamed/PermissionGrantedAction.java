package unnamed;

import android.net.Uri;

import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * The permission the settings import waited for is granted: the import of the same file starts
 * again (kind 15).
 */
public final class PermissionGrantedAction implements Runnable {
    public final SettingsActivity activity;
    public final Uri uri;
    public final boolean zeppImporterOnSuccess;
    public final int kind;

    public PermissionGrantedAction(SettingsActivity activity, Uri uri, boolean zeppImporterOnSuccess, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.zeppImporterOnSuccess = zeppImporterOnSuccess;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.importSettings(uri, zeppImporterOnSuccess);
    }
}
