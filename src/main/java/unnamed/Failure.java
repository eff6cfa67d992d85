/*
 * Wraps a Throwable as a Serializable value whose equality, hash and text all come from that
 * Throwable.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        // Calling getClass() on a null argument throws NullPointerException, so exception is never
        // null and equals and hashCode need no null check.
        exception.getClass();
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Failure) {
            Throwable exception = ((Failure) obj).exception;
            // Two Failures are equal when their throwables are equal by equals, which for a plain
            // Throwable means the same instance.
            if (this.exception.equals(exception)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Failure(");
        sb.append(this.exception);
        sb.append(')');
        return sb.toString();
    }
}
