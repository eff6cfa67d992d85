/*
 * An immutable pair of a millisecond timestamp and a PayloadData value, both fixed at
 * construction.
 */
package unnamed;

public final class TimestampedPair
{
    public final long timeMillis;
    public final PayloadData payload;

    public TimestampedPair(long timeMillis, PayloadData payload)
    {
        this.timeMillis = timeMillis; this.payload = payload;
    }
}
