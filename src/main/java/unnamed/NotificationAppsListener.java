package unnamed;

import android.app.Activity;

/**
 * The host of the notification apps page: whether the notification listener is enabled, and the
 * prompt that asks for it; as every screen part's host it also posts status messages (onResult).
 */
public interface NotificationAppsListener extends BaseInterface {
    boolean isListenerEnabled();

    Activity getHostActivity();

    void showAccessDialog();
}
