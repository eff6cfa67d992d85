package unnamed;

import java.util.UUID;

/** The file-transfer data channel's characteristics. Their UUIDs are not in this build (null). */
public final class ChannelUuids {
    public static final UUID CHANNEL_READ = null;
    public static final UUID CHANNEL_WRITE = null;

    private ChannelUuids() {
    }
}
