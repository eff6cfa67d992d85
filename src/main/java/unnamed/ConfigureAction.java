/*
 * A single shared arity-1 lambda that configures a BuilderScope: it calls applyDefaults, then sets
 * the STANDARD policy, and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ConfigureAction extends ArityLambda implements Function1 {
    public static final ConfigureAction INSTANCE = new ConfigureAction(1);

    public ConfigureAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        BuilderScope builderScope = (BuilderScope) obj;
        // Throws NullPointerException if invoked with null, before any configuration runs.
        builderScope.getClass();
        builderScope.applyDefaults();
        builderScope.setPolicy(Policy.STANDARD);
        return Unit.INSTANCE;
    }
}
