/*
 * Error that requires a message; a null message makes construction throw NullPointerException.
 */
package unnamed;

public final class UnresolvedFunctionError extends Error {
    public UnresolvedFunctionError(String message) {
        super(java.util.Objects.requireNonNull(message));
    }
}
