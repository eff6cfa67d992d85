package unnamed;

/** The notification options page as NotificationClickListener knows it: NotificationAppsFragment. */
public class NotificationSettingsFragment extends NotificationAppsFragment {

    /** Rebuilds the page's list of apps. */
    public static void refresh(NotificationSettingsFragment fragment) {
        fragment.refreshAppsList();
    }
}
