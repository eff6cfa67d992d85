/*
 * A context element that carries an IntKeyIndex state; withContext makes a copy bound to the new
 * context that shares the same state object.
 */
package unnamed;

public final class SourceBound extends ContextElementBase {

    public final IntKeyIndex state;

    public SourceBound(TypeBase context, IntKeyIndex state) {
        super(context);
        this.state = state;
    }

    @Override
    public ContextElement withContext(TypeBase context) {
        return new SourceBound(context, this.state);
    }

    @Override
    public IntKeyIndex getState() {
        return this.state;
    }
}
