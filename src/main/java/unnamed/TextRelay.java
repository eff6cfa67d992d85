package unnamed;

import android.content.Context;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

/**
 * Relays the text of the relay source app's notifications to the band as a plain text
 * notification, sent through the running notification listener.
 */
public final class TextRelay {
    public static final TextRelay INSTANCE = new TextRelay();

    private TextRelay() {
    }

    /** The relay works while the notification listener runs and relaying is not turned off. */
    public static boolean isEnabled(Context context) {
        return NotificationService50.instance != null && !UserPreferences.getInstance(context).isTextRelayDisabled();
    }

    /** Sends the text to the band under the source app's name. */
    public static void send(Context context, String text) {
        NotificationService50 service = NotificationService50.instance;
        if (service == null) {
            return;
        }
        String packageName = AppConstants.RELAY_SOURCE_PACKAGE;
        String title = CommonHelper.getAppLabel(context, packageName, packageName);
        NotificationRule rule = new NotificationRule(packageName);
        rule.setNotificationTitle(title);
        rule.setNotificationText(text);
        rule.setDisplayTitle_v2(title);
        rule.setDisplayText_v2(text);
        rule.setDisplayCustomTitleEnabled_v2(true);
        rule.setDisplayCustomTextEnabled_v2(true);
        service.dispatchNotification(rule);
    }
}
