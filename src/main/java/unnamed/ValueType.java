package unnamed;

/** The width of a band setting's value. */
public enum ValueType {
    SHORT,
    INT
}
