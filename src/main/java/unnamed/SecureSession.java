package unnamed;

/**
 * The encrypted link to the band. Config holds what a session is set up with: the key bytes stored
 * for the device, the transfer sizes and the connection interval.
 */
public final class SecureSession {

    private SecureSession() {
    }

    public static final class Config {
        public final byte[] key;
        public final int mtu;
        public final byte[] nonce;
        public final int connInterval;
        public final int gattMtu;

        public Config(byte[] key, int mtu, byte[] nonce, int connInterval, int gattMtu) {
            this.key = key;
            this.mtu = mtu;
            this.nonce = nonce;
            this.connInterval = connInterval;
            this.gattMtu = gattMtu;
        }
    }
}
