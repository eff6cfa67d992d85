package unnamed;

import java.io.Serializable;

/**
 * The serialized form of a UuidValue: its two halves; reading it back gives the UuidValue again.
 */
public final class UuidProxy implements Serializable {
    private static final long serialVersionUID = 0L;

    public final long mostSignificantBits;
    public final long leastSignificantBits;

    public UuidProxy(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    private Object readResolve() {
        return UuidValue.Factory.of(this.mostSignificantBits, this.leastSignificantBits);
    }
}
