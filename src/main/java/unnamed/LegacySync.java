package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Applies the quick settings to a band that is not handled command by command (see
 * BandService.applyQuickSettings): the band handler sends all of its settings.
 */
public final class LegacySync {
    public static final LegacySync INSTANCE = new LegacySync();

    private LegacySync() {
    }

    public void start(BLEManager manager) {
        BandCommandBase handler = manager.deviceHandler;
        if (handler != null) {
            handler.sendAllSettings();
        }
    }
}
