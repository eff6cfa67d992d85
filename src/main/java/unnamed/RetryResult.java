/*
 * Marks a retry outcome; all instances are equal, hash to the class name's hash and print as
 * "Retry".
 */
package unnamed;

public final class RetryResult extends OperationResult {
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && RetryResult.class == obj.getClass();
    }

    public int hashCode() {
        return RetryResult.class.getName().hashCode();
    }

    public String toString() {
        return "Retry";
    }
}
