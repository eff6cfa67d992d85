package unnamed;

/**
 * A value stamped with the time it stands for (TimedValue).
 */
public interface TimedItem {
}
