/*
 * Stores the wall-clock time in milliseconds at which each instance is constructed.
 */
package unnamed;

public class CreationTimestamp {

    public final long createdAtMillis;

    public CreationTimestamp() {
        this.createdAtMillis = System.currentTimeMillis();
    }
}
