package unnamed;

/**
 * The policy a builder applies (see ConfigureAction).
 */
public enum Policy {
    STANDARD
}
