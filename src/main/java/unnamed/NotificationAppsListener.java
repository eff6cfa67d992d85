package unnamed;

import android.app.Activity;

/** The host of the notification apps page: whether the notification listener is enabled, and the prompt that asks for it. */
public interface NotificationAppsListener {
    boolean isListenerEnabled();

    Activity getHostActivity();

    void showAccessDialog();
}
