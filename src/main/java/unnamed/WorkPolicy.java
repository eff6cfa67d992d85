/*
 * Four work policies; their declared order fixes each constant's ordinal and the order of
 * values().
 */
package unnamed;

public enum WorkPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE
}
