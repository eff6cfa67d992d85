package unnamed;

public final class LifecycleScopeHolder extends ScopeJob {
    public final Continuation2 scope;

    public LifecycleScopeHolder(kz0 context, BiPredicate block) {
        super(context, false);
        this.scope = ContinuationFactory.create(block, this, this);
    }

    @Override
    public final void cancelScope() {
        ContinuationDispatch.dispatch(scope, this);
    }
}
