/*
 * Function object for places that take a one-argument Function1; the shared INSTANCE is built with
 * arity 1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

// Wraps a FilterableSource in a FilteredSource.
public final class ContextWrapperFunction extends ArityLambda
        implements Function1 {

    public static final ContextWrapperFunction INSTANCE = new ContextWrapperFunction(1);

    public ContextWrapperFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        // An argument that is not a FilterableSource fails here with ClassCastException; every
        // call returns a new wrapper.
        FilterableSource contextualContext = (FilterableSource) value;
        return new FilteredSource(contextualContext);
    }
}
