package unnamed;

/**
 * The keys of an authenticated session: the secret agreed with the band and the user's auth key.
 */
public final class SessionKeys {
    public final byte[] sharedKey;
    public final byte[] authKey;

    public SessionKeys(byte[] sharedKey, byte[] authKey) {
        this.sharedKey = sharedKey;
        this.authKey = authKey;
    }
}
