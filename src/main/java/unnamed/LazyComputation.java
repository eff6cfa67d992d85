/*
 * Wraps a Node-producing Function0 in a lazy value created by the ValueStore, which the
 * constructor casts to ValueCache, so getResult runs the computation through that lazy value.
 * isComputed treats any state other than NOT_COMPUTED or COMPUTING as finished. withScope builds a
 * new LazyComputation on the same store, whose function is a TaskDispatcher of kind 15 holding the
 * refiner and this node.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A Node that is lazily computed when asked.
 */
public final class LazyComputation extends WrappedNode {
    public final ValueCache.NotNullLazyValue computation;
    public final Function0 key;
    public final ValueStore source;

    public LazyComputation(ValueStore source, Function0 key) {
        // A null store or function fails at once with a NullPointerException from throw null,
        // before any lazy value is created.
        if (source == null || key == null) {
            throw null;
        }
        this.source = source;
        this.key = key;
        computation = ((ValueCache) source).createLazyValue(key);
    }

    @Override
    public Node getResult() {
        return (Node) computation.get();
    }

    @Override
    public boolean isComputed() {
        ValueCache.LazyValue result = computation;
        // Both markers count as not finished, so a computation still running reports false just
        // like one never started.
        return result.value != ComputationState.NOT_COMPUTED && result.value != ComputationState.COMPUTING;
    }

    @Override
    public Node withScope(ScopeRefiner refiner) {
        return new LazyComputation(source, new TaskDispatcher(15, refiner, this));
    }
}
