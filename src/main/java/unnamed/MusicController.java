package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The band's music mode: one per band manager. It is active from start (with the phone's player
 * the user chose), and sends the band the player's commands.
 */
public final class MusicController {

    private static final Map<BLEManager, MusicController> INSTANCES = new WeakHashMap<>();

    public final BLEManager manager;
    public volatile boolean active;
    /** The package of the phone's music player the band controls. */
    public volatile String playerPackage;
    public final Player player = new Player();

    private MusicController(BLEManager manager) {
        this.manager = manager;
    }

    /** The manager's music mode, made on first use. */
    public static MusicController get(BLEManager manager) {
        synchronized (INSTANCES) {
            MusicController controller = INSTANCES.get(manager);
            if (controller == null) {
                controller = new MusicController(manager);
                INSTANCES.put(manager, controller);
            }
            return controller;
        }
    }

    public void start(BLEManager manager, String playerPackage) {
        this.playerPackage = playerPackage;
        this.active = true;
    }

    /** The band's end of the music link. */
    public static final class Player {
        /**
         * Sends command (with the volume of state, when given) to the band. The link's packets
         * are not in this build: nothing is sent (false).
         */
        public boolean send(MusicCommand command, MusicState state) {
            return false;
        }
    }
}
