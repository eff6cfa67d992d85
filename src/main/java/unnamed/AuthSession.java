package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** One key-exchange handshake with the band: the manager it runs on and when it began. */
public final class AuthSession {

    /** When set, a band that refuses the handshake is not reported to the event log. */
    public static volatile boolean silent;

    public final BLEManager manager;
    public final long startTime;

    private AuthSession(BLEManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    public static AuthSession create(BLEManager manager) {
        return new AuthSession(manager, System.currentTimeMillis());
    }
}
