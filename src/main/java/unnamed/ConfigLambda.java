/*
 * A one-argument Kotlin function that, given a Schema.Builder.Scope, adds a rule for primaryKey
 * with option PRIMARY and rules for secondaryKey with SECONDARY and TERTIARY, then returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ConfigLambda extends Lambda implements Function1 {
    public final String primaryKey;
    public final String secondaryKey;

    public ConfigLambda(String str, String str2) {
        // The 1 passed to Lambda is the function's arity.
        super(1);
        this.primaryKey = str;
        this.secondaryKey = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        Schema.Builder.Scope scope = (Schema.Builder.Scope) obj;
        SchemaOption[] primaryOptions = {SchemaOptions.PRIMARY};
        String str = this.primaryKey;
        scope.addRule(str, primaryOptions);
        SchemaOption[] secondaryOptions = {SchemaOptions.SECONDARY, SchemaOptions.TERTIARY};
        String str2 = this.secondaryKey;
        scope.addRules(str2, secondaryOptions);
        return Unit.INSTANCE;
    }
}
