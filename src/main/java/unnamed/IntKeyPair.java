/*
 * Pairs an int with a Glide cache key so that both take part in disk cache keys, equality and
 * hashing.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntKeyPair implements Key {

    public final int intValue;
    public final Key key;

    public IntKeyPair(int intValue, Key key) {
        this.intValue = intValue;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        // The wrapped key's bytes go into the digest first, then the int as four big-endian bytes,
        // so 1 adds 00 00 00 01.
        this.key.updateDiskCacheKey(digest);
        digest.update(ByteBuffer.allocate(4).putInt(this.intValue).array());
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof IntKeyPair) {
            IntKeyPair other = (IntKeyPair) o;
            return this.intValue == other.intValue && this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two parts that equals compares, keeping the two consistent.
        return java.util.Objects.hash(this.intValue, this.key);
    }
}
