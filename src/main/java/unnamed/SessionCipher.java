package unnamed;

import java.security.GeneralSecurityException;

/**
 * The band session's payload cipher, keyed by the band's address. The band's session encryption
 * is not in this build: encrypt and decrypt refuse, so BleCommands marks the command failed and
 * sends nothing.
 */
public final class SessionCipher {
    public final String address;

    public SessionCipher(String address) {
        this.address = address;
    }

    public byte[] encrypt(int sequence, byte[] payload) throws GeneralSecurityException {
        throw new GeneralSecurityException("Session encryption is not in this build");
    }

    public byte[] decrypt(int sequence, boolean encrypted, byte[] payload) throws GeneralSecurityException {
        throw new GeneralSecurityException("Session encryption is not in this build");
    }

    /** Forgets the state of the last request; there is none to forget here. */
    public void reset() {
    }
}
