package unnamed;

/** The notification settings page of the notification tabs (no floating button of its own). */
public class NotificationFragment extends BaseFragment {
}
