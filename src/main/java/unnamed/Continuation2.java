package unnamed;

/**
 * A suspended computation waiting for its result. resumeWith receives either the value or a
 * Failure that wraps the error.
 */
public interface Continuation2 {

    CoroutineContext2 getContext();

    void resumeWith(Object result);
}
