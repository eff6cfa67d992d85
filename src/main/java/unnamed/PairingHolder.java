package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * The owner of a pairing receiver (MultiActionReceiver kind 6): the band manager whose device the
 * system's pairing broadcasts are matched against.
 */
public final class PairingHolder {

    public final BLEManager appContext;

    public PairingHolder(BLEManager appContext) {
        this.appContext = appContext;
    }
}
