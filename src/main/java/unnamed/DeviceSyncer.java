package unnamed;

import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.NotificationRule;

/**
 * Sends notification rules to the band: each send builds the rule's alert steps (AlertRunnable)
 * on the manager's executor, one after the other. Also the helpers those steps share: the custom
 * vibration pattern and the notification text of the newer bands.
 */
public final class DeviceSyncer {
    public static final DeviceSyncer INSTANCE = new DeviceSyncer();

    /** Shortest vibration or pause of a custom pattern unless custom values are allowed. */
    private static final int MIN_TIMING = 200;

    private DeviceSyncer() {
    }

    /** Builds and sends the alert of the rule to the band. */
    public final void sendNotification(BLEManager bleManager, NotificationRule rule, boolean allowSameTask, boolean skipPicture) {
        bleManager.executor.execute(new AlertRunnable(this, bleManager, rule, allowSameTask, skipPicture));
    }

    /**
     * A custom pattern "on,off,on,off,..." in milliseconds. Times below 200 ms are raised to 200
     * unless custom values are allowed. Throws when a part is not a number or an on time has no
     * off time.
     */
    public static int[] parsePattern(String pattern, boolean customValues) {
        String[] parts = pattern.split(",");
        if (parts.length % 2 != 0) {
            throw new IllegalArgumentException("pattern needs pairs of times: " + pattern);
        }
        int[] times = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            int time = Integer.parseInt(parts[i].trim());
            times[i] = customValues || time >= MIN_TIMING ? time : MIN_TIMING;
        }
        return times;
    }

    /**
     * Adds the notification packets of the rule to the batch and returns the text they carry: the
     * rule's own display text when it has one, else the notification's text, without the
     * characters the band cannot show.
     */
    public final String buildText(BLEManager bleManager, NotificationRule rule, EventBatch batch) {
        Context context = bleManager.context;
        String text = rule.isDisplayCustomTextEnabled_v2() ? rule.getDisplayText_v2() : rule.getNotificationText();
        text = TextTrimmer.trimText(context, text, true);
        batch.events.addAll(NotificationPacket.buildNotificationPackets(bleManager, rule.getNotificationTitle(), text, rule, false));
        return text;
    }
}
