/*
 * Kotlin one-argument lambda whose invoke ignores its argument and returns boxed false. INSTANCE
 * is built with arity 1, so callers can share one object.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/** Function that always yields false. */
public final class IdentityPredicate extends Lambda implements Function1 {
    public static final IdentityPredicate INSTANCE = new IdentityPredicate(1);


    @Override
    public final Object invoke(Object value) {
        return false;
    }

    public IdentityPredicate(int arity) {
        super(arity);
    }
}
