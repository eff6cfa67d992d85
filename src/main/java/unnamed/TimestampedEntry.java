package unnamed;

/**
 * Marks a record that is ordered by the time it was taken.
 */
public interface TimestampedEntry {
}
