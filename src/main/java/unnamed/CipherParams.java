package unnamed;

import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;

/**
 * Parameters of the cipher behind the app's hidden texts: the key, the initialisation vector and
 * the salt, the algorithm of the random source, and the random source and IV spec that the caller
 * builds from them.
 */
public final class CipherParams {
    public String key;
    public String salt;
    public byte[] ivBytes;
    public String algorithm;
    public SecureRandom random;
    public IvParameterSpec ivSpec;

    public static CipherParams create(String key, byte[] ivBytes, String salt) {
        CipherParams params = new CipherParams();
        params.key = key;
        params.ivBytes = ivBytes;
        params.salt = salt;
        params.algorithm = "SHA1PRNG";
        return params;
    }
}
