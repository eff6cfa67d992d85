package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Loads stored records; the call can suspend and resume through DatabaseContinuation.
 */
public interface RecordStore {
    Object load(Object first, Object second, Continuation continuation);
}
