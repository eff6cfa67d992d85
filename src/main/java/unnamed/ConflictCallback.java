package unnamed;

/** Told the outcome of a save that skips objects in conflict with stored ones. */
public interface ConflictCallback {
}
