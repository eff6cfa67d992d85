/*
 * Holds a continuation created from block, with this job passed twice to
 * ContinuationFactory.create; cancelScope hands that continuation and this job to
 * ContinuationDispatch.
 */
package unnamed;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class LifecycleScopeHolder extends ScopeJob {
    public final Continuation scope;

    public LifecycleScopeHolder(kz0 context, Function2 block) {
        super(context, false);
        this.scope = ContinuationFactory.create(block, this, this);
    }

    @Override
    public final void cancelScope() {
        ContinuationDispatch.dispatch(scope, this);
    }
}
