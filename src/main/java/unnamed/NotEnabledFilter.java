/*
 * Filter of fixed size 9 that applies only when the context's config is enabled, and matches
 * values that are Boolean false.
 */
package unnamed;

public final class NotEnabledFilter extends AbstractFilter {
    public final int priority;

    public NotEnabledFilter(Parent parent) {
        super(parent);
        this.priority = 9;
    }

    @Override
    public final int size() {
        return this.priority;
    }

    @Override
    public final boolean accepts(Context2 ctx) {
        return ctx.config.enabled;
    }

    @Override
    public final boolean matches(Object obj) {
        return !(Boolean) obj;
    }
}
