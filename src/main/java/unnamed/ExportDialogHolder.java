package unnamed;

import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;

/**
 * Holds the notification icons builder screen whose export or download a progress dialog is shown
 * for; the tasks that end that work read the screen back from activity.
 */
public final class ExportDialogHolder {
    public final NotificationIconsBuilderActivity activity;

    public ExportDialogHolder(NotificationIconsBuilderActivity activity) {
        this.activity = activity;
    }
}
