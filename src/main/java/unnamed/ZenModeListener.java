package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * The stored values two option rows of the notification apps page show: kind 0 the zen mode
 * choice, kind 1 the number of characters per line of right-to-left text.
 */
public final class ZenModeListener extends IntGetter {
    public final NotificationAppsFragment fragment;
    public final int kind;

    public ZenModeListener(NotificationAppsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public int getValue() {
        UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
        if (kind == 1) {
            return userPreferences.getRTLNotificationCharactersLine();
        }
        return userPreferences.getZenMode();
    }
}
