package unnamed;

import android.content.Context;

/** The backup settings part whose help link opens the drive backup help (ClickHandler kind 24). */
public final class BackupSettingsView {
    public final Context context;

    public BackupSettingsView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }
}
