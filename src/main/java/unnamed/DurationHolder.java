/*
 * Holds no state; the constructor accepts an id and a time and stores neither.
 */
package unnamed;

public class DurationHolder
{
    public DurationHolder(final int id, final long time) {
    }
}
