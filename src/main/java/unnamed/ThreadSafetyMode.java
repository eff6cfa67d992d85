/*
 * Names three thread-safety modes a caller can pick: SYNCHRONIZED, PUBLICATION and NONE.
 */
package unnamed;

public enum ThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;
}
