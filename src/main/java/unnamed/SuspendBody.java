package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A suspending body of two arguments; resumed through ContinuationState2.
 */
public interface SuspendBody {
    Object invoke(Object first, Object second, Continuation continuation);
}
