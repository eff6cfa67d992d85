/*
 * A single-argument Kotlin lambda, shared through INSTANCE, that configures a ListenerConfig by
 * beginning an edit, setting DEFAULT mode and committing, in that order.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ListenerConfigurator extends ArityLambda implements Function1 {
    public static final ListenerConfigurator INSTANCE = new ListenerConfigurator(1);

    @Override
    public final Object invoke(Object listenerConfig) {
        // Any argument that is not a ListenerConfig throws ClassCastException.
        ListenerConfig listener = (ListenerConfig) listenerConfig;
        listener.begin();
        listener.setMode(ListenerMode.DEFAULT);
        listener.commit();
        return Unit.INSTANCE;
    }

    public ListenerConfigurator(int arity) {
        super(arity);
    }
}
