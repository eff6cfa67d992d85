package unnamed;

import com.mc.miband1.model.NotificationRule;

import java.util.ArrayList;

/**
 * The notification packet for bands that take notifications through the newer session, as sent
 * before that session is ready. Its byte layout is not in this build: the packet names no
 * characteristic and holds no bytes, so the send path refuses it, and buildPackets builds none.
 */
public final class NotificationBuilder3 extends BasePacket {

    public NotificationBuilder3(NotificationRule rule, String title, String text) {
        super(null, null);
    }

    /** The packets showing title and text for the rule: none in this build (layout not in the tree). */
    public static ArrayList<BasePacket> buildPackets(NotificationRule rule, String title, String text) {
        return new ArrayList<>();
    }
}
