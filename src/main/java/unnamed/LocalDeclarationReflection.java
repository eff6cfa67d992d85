/*
 * Shared ReflectionBase for local functions, lambdas, anonymous functions, local variables and
 * typealiases that refuses introspection: owner, member, function and property lookups all throw
 * UnresolvedFunctionError.
 */
package unnamed;

import java.util.Collection;

public final class LocalDeclarationReflection extends ReflectionBase {
    /**
     * Holds no state, so this one instance serves every caller.
     */
    public static final LocalDeclarationReflection INSTANCE = new LocalDeclarationReflection();

    @Override
    public final Class getOwnerClass() {
        throw new UnresolvedFunctionError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Collection getMembers() {
        throw new UnresolvedFunctionError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Collection findFunctions(EntryKey name) {
        throw new UnresolvedFunctionError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    /**
     * The only lookup that does not throw: every slot yields null, so callers must read null as no
     * property.
     */
    @Override
    public final PropertyDescriptor getPropertyAt(int slot) {
        return null;
    }

    @Override
    public final Collection findProperties(EntryKey name) {
        throw new UnresolvedFunctionError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }
}
