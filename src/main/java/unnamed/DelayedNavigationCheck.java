package unnamed;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.model.UserPreferences;

/**
 * Runs a second after a navigation app's notification was removed: when that navigation (kind 0
 * the maps app, 1 the alternative navigation app, 2 the navigator) has not come back, the last
 * sent navigation is forgotten, so the next navigation is sent from its start.
 */
public final class DelayedNavigationCheck implements Runnable {
    public final NotificationHandler handler;
    public final String packageName;
    public final UserPreferences prefs;
    public final int kind;

    public DelayedNavigationCheck(NotificationHandler handler, String packageName, UserPreferences prefs, int kind) {
        this.handler = handler;
        this.packageName = packageName;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NotificationService50 service = this.handler.service;
        boolean active;
        switch (this.kind) {
            case 0:
                active = service.isMapsNavigationActive();
                break;
            case 1:
                active = service.isAltNavigationActive();
                break;
            default:
                active = service.isNavigatorActive();
                break;
        }
        if (!active) {
            service.setLastSentNavigation(null);
        }
    }
}
