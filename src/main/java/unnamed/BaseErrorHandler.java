package unnamed;

/**
 * Receives an error; answers true when it has dealt with it.
 */
public abstract class BaseErrorHandler {
    public abstract boolean reportError(Throwable th);
}
