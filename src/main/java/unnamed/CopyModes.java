package unnamed;

/**
 * How a CopyPolicy copies.
 */
public enum CopyModes {
    DEFAULT
}
