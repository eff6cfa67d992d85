package unnamed;

/**
 * The band's answer to the start of the key exchange: the 16-byte key the app encrypts its answer
 * with and the band's 48-byte public key.
 */
public final class AuthChallenge {
    public final byte[] cipherKey;
    public final byte[] publicKey;

    public AuthChallenge(byte[] cipherKey, byte[] publicKey) {
        this.cipherKey = cipherKey;
        this.publicKey = publicKey;
    }
}
