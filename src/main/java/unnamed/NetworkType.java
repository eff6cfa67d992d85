package unnamed;

/**
 * The network a piece of work needs before it may run (see Constraints).
 */
public enum NetworkType {
    NOT_REQUIRED
}
