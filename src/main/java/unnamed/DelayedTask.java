package unnamed;

import com.mc.miband1.NotificationService50;

/**
 * Follow-up work of the notification listener; the kind given at construction picks it.
 * 0 removes the app's copies of notifications whose source is gone, 1 runs once the listener is
 * connected, 2 and 3 run after a burst of companion-app notifications settles.
 */
public final class DelayedTask implements Runnable {
    public final NotificationService50 service;
    public final int kind;

    public DelayedTask(NotificationService50 service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                service.cancelOngoingNotifications(null);
                return;
            case 1:
                // Channels are read once the listener may query them, then the companion
                // notifications already shown are picked up.
                service.checkNotificationChannels();
                service.submitSpecialNotification();
                return;
            case 2:
            case 3:
                service.submitSpecialNotification();
                return;
            default:
                return;
        }
    }
}
