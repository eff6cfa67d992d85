package unnamed;

public final class ThrowingErrorHandler extends BaseErrorHandler {

    /**
     * Not supported: always throws a {@link NullPointerException}.
     *
     * @param th The error to handle.
     * @return Never returns; always throws.
     */
    @Override
    public final boolean reportError(Throwable th) {
        // Callers reaching this handler get an unchecked exception, never a result.
        throw null;
    }
}
