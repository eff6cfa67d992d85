package unnamed;

import android.text.TextUtils;

import com.mc.miband1.model.UserPreferences;

import java.util.HashMap;

/**
 * What the manager knows of the connected band: the band's modules by id (the features the band
 * has, each answering for its own commands), the band's feature set and the state of the link
 * (the kind of pairing, the keys of the session, whether the band is busy).
 */
public class ChannelTable {
    public final Object lock = new Object();
    /** The band's modules by id; guarded by lock. */
    public HashMap<Integer, BandCommand2> commands = new HashMap<>();
    /** The feature set the band reported. */
    public DeviceCapabilities capabilities;
    public DeviceCapabilities deviceInfo;
    public StatusFrame statusFrame;
    /** The device information value, Integer.MIN_VALUE until read. */
    public int infoValue = Integer.MIN_VALUE;
    public int statusValue;
    /** Paired through the vendor account. */
    public volatile boolean xiaomiAccount;
    public volatile boolean zeppOsAuth;
    public volatile boolean hasReminderModule;
    public volatile boolean busy;
    public volatile boolean ready;
    public volatile boolean blocked;
    public volatile boolean vendorNotifications;
    public volatile boolean pairingRequired;
    public volatile boolean remoteAuth;
    /** The session keys are agreed: commands of encrypted modules can be sent. */
    public volatile boolean encryptionReady;
    public volatile boolean notifyEnabled;
    public byte[] remotePublicKey;
    /** The key-exchange handshake in progress. */
    public AuthSession authSession;
    /** The AES key of the encrypted channel, once agreed; null before. */
    public volatile javax.crypto.spec.SecretKeySpec cipher;
    /** The official app is installed and counts as connected to the band (refreshed on each connect command). */
    public volatile boolean miFitConnected;
    /** The band is not connected through the official app (refreshed on each connect command). */
    public volatile boolean firmwareLimited;
    /** The channel of the last answer, Integer.MIN_VALUE when none. */
    public int lastChannel = Integer.MIN_VALUE;
    /** A frame of the band's answer still being put together; null when none. */
    public byte[] pendingFrame;
    /** The band's channels by id. */
    public final java.util.Map<Integer, Object> channelMap = new java.util.concurrent.ConcurrentHashMap<>();
    /** Answers cached per channel; guarded by channelCacheLock. */
    public final Object channelCacheLock = new Object();
    public final HashMap<Integer, Object> channelCache = new HashMap<>();

    public BandCommand2 getModule(int id) {
        synchronized (lock) {
            return commands == null ? null : commands.get(id);
        }
    }

    public boolean hasModule(int id) {
        synchronized (lock) {
            return commands != null && commands.containsKey(id);
        }
    }

    /**
     * The user's auth key (32 hex digits) as its 16 bytes; null when it is missing or not hex.
     */
    public static byte[] getAuthKey(UserPreferences prefs) {
        String key = prefs.getMiBandAuthKey();
        if (TextUtils.isEmpty(key) || key.length() < 32) {
            return null;
        }
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            int high = Character.digit(key.charAt(i * 2), 16);
            int low = Character.digit(key.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }
}
