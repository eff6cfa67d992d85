/*
 * Collector that keeps an emitted value and stops the flow: collect stores the value in the shared
 * ContextRef, then throws AbortFlowException carrying itself.
 */
package unnamed;
import kotlin.coroutines.Continuation;

public final class StopOnEmitCollector implements ResolverKey {
    public final ContextRef holder;

    public StopOnEmitCollector(ContextRef ref) {
        super();
        this.holder = ref;
    }

    @Override
    public final Object collect(Object value, Continuation continuation) {
        this.holder.value = value;
        throw new AbortFlowException(this);
    }
}
