package unnamed;

/** A record that names its type, so a receiver can tell the records apart. */
public interface TypedRecord {
    String getTypeName();
}
