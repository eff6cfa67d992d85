/*
 * Builds the packets that show a countdown or timer on the band for the given seconds. On ZD/LD
 * devices the text is trimmed and sent as notification packets together with a formatted time.
 * Other devices get a single raw packet.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.UUID;

public final class TimeSlotCommand extends BasePacket {

    public TimeSlotCommand(UUID uuid, byte[] data) {
        super(uuid, data);
    }

    public static ArrayList buildCommands(BLEManager manager, String text, int seconds) {
        Context context = manager.context;
        ArrayList commands = new ArrayList();
        UserPreferences preferences = UserPreferences.getInstance(context);
        String defaultText = AppConstants.defaultText;
        if (preferences.isZdOrLdDevice()) {
            String trimmedText = TextTrimmer.trimText(context, text, true);
            // Example: 3725 seconds gives 1 h, 2 min, 5 s, formatted as "01:02:05"; 125 seconds
            // has zero hours and becomes "02:05".
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            int secs = seconds % 60;
            String timeText = hours == 0 ? String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(secs)) : String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs));
            if (preferences.isZdOrLdDevice()) {
                NotificationRule defaultNotification = NotificationPacket.buildDefaultNotification(context, trimmedText, timeText);
                commands.addAll(NotificationPacket.buildNotificationPackets(manager, trimmedText, timeText, defaultNotification, false));
            } else {
                BasePacket textPacket = NotificationPacket.buildTextPacket(context, -1, trimmedText, timeText);
                commands.add(new TimeSlotCommand(textPacket.uuid, textPacket.getBytes()));
            }
        } else {
            // Two header bytes followed by seconds as a little-endian 16-bit value; for example,
            // 300 becomes 44, 1. Values above 65535 lose their upper bits.
            commands.add(new TimeSlotCommand(BleUuids.uuid2a06, new byte[]{-3, 1, (byte) (seconds & 255), (byte) ((seconds >> 8) & 255)}));
        }
        return commands;
    }
}
