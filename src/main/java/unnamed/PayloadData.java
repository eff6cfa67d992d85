package unnamed;

/** The payload that a TimestampedPair holds beside its time; it carries no fields of its own. */
public final class PayloadData {
}
