package unnamed;

/**
 * Inputs of a Pbkdf2Generator: the HMAC algorithm name, the salt and the iteration count.
 */
public final class Pbkdf2Params {
    public final String algorithm;
    public final byte[] salt;
    public final int iterationCount;

    public Pbkdf2Params(String algorithm, byte[] salt, int iterationCount) {
        this.algorithm = algorithm;
        this.salt = salt;
        this.iterationCount = iterationCount;
    }
}
