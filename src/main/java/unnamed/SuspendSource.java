package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Emits values to a collector; the call can suspend and resume through ContinuationState3.
 */
public interface SuspendSource {
    Object run(SuspendCollector collector, Continuation continuation);
}
