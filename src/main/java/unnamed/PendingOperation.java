package unnamed;

/**
 * A read operation that is waiting to finish (see CoroutineState).
 */
public class PendingOperation {
}
