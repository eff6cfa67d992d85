/*
 * Derives key bytes from a password with PBKDF2, using the salt and iteration count from
 * Pbkdf2Params. The HMAC is created from params.algorithm on first use and kept in mac for later
 * calls. deriveKey keys the HMAC with the password, builds as many MAC-sized blocks as the
 * requested length needs, and cuts the result to that length.
 */
package unnamed;

public class Pbkdf2Generator {
    public final Pbkdf2Params params;
    public PseudoRandomFunction mac;

    public Pbkdf2Generator() {
        this.params = null;
        this.mac = null;
    }

    public Pbkdf2Generator(final Pbkdf2Params params) {
        this.mac = null;
        this.params = params;
    }

    public Pbkdf2Generator(final Pbkdf2Params params, final PseudoRandomFunction mac) {
        this.params = params;
        this.mac = mac;
    }

    // PBKDF2: every output block XORs the chained PRF results of all iterations.
    public final byte[] deriveKey(final char[] password, int keyLength) {
        // Each char is narrowed to its low 8 bits, so only single-byte characters map one to one.
        final byte[] passwordBytes = new byte[password.length];
        for (int i = 0; i < password.length; ++i) {
            passwordBytes[i] = (byte)password[i];
        }
        PseudoRandomFunction mac = this.mac;
        final Pbkdf2Params params = this.params;
        if (mac == null) {
            mac = new HmacFunction(params.algorithm);
            this.mac = mac;
        }
        ((HmacFunction)mac).init(passwordBytes);
        // A keyLength of 0 asks for one full MAC output, for example 32 bytes for a 32-byte MAC.
        if (keyLength == 0) {
            keyLength = ((HmacFunction)this.mac).macSize;
        }
        final PseudoRandomFunction prf = this.mac;
        final byte[] salt = params.salt;
        final int iterations = params.iterationCount;
        byte[] saltBytes = salt;
        // A null salt is treated as empty, so the first HMAC input is just the 4-byte block
        // number.
        if (salt == null) {
            saltBytes = new byte[0];
        }
        final int hashLength = ((HmacFunction)prf).macSize;
        // For example, keyLength 40 with a 32-byte MAC gives extraBlock 1, blockCount 2 and
        // lastBlockLength 8. The buffer is 64 bytes and the result 40 bytes.
        final int extraBlock = (keyLength % hashLength > 0) ? 1 : 0;
        final int blockCount = keyLength / hashLength + extraBlock;
        final int lastBlockLength = keyLength - (blockCount - 1) * hashLength;
        final byte[] output = new byte[blockCount * hashLength];
        int offset = 0;
        for (int blockIndex = 1; blockIndex <= blockCount; ++blockIndex) {
            final HmacFunction hmac = (HmacFunction)prf;
            final int blockSize = hmac.macSize;
            final byte[] block = new byte[blockSize];
            byte[] chained = new byte[saltBytes.length + 4];
            System.arraycopy(saltBytes, 0, chained, 0, saltBytes.length);
            final int saltLength = saltBytes.length;
            // The block number follows the salt in big-endian order, so block 1 hashes salt
            // followed by 00 00 00 01.
            chained[saltLength] = (byte)(blockIndex / 16777216);
            chained[saltLength + 1] = (byte)(blockIndex / 65536);
            chained[saltLength + 2] = (byte)(blockIndex / 256);
            chained[saltLength + 3] = (byte)blockIndex;
            for (int k = 0; k < iterations; ++k) {
                // chained is replaced by each HMAC output, so the first round hashes salt plus the
                // block number and every later round hashes the previous output.
                chained = hmac.mac.doFinal(chained);
                for (int l = 0; l < blockSize; ++l) {
                    block[l] ^= chained[l];
                }
            }
            System.arraycopy(block, 0, output, offset, blockSize);
            offset += hashLength;
        }
        // When keyLength is a multiple of the MAC size, lastBlockLength equals it and the buffer
        // is returned whole.
        if (lastBlockLength < hashLength) {
            final byte[] truncated = new byte[keyLength];
            System.arraycopy(output, 0, truncated, 0, keyLength);
            return truncated;
        }
        return output;
    }
}
