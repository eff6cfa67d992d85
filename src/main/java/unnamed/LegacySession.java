package unnamed;

/**
 * The file-transfer session of transfer version 1 and 2 (and, as ModernSession, of version 3). Its
 * packet layout is not in this build: the session keeps no state from the band's answers and refuses
 * every file (the callback is told the send did not start), so nothing wrong is sent to the band.
 */
public class LegacySession extends BleSession {

    public LegacySession(BleDataSender sender) {
        super(sender);
    }

    @Override
    public final void onData(byte[] data) {
        // The answer layout of this transfer version is not in this build.
    }

    @Override
    public final void enqueue(SendRequest request) {
        request.callback.onToggle(false);
    }

    @Override
    public final void close() {
        if (sender.session == this) {
            sender.session = null;
        }
    }
}
