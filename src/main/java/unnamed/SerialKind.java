package unnamed;

/**
 * The kind of a serializable type (class, list, map, primitive, enum, ...), as a descriptor reports it.
 */
public abstract class SerialKind {
}
