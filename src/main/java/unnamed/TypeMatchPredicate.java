/*
 * Kotlin one-argument predicate over Candidate objects, shared through INSTANCE. It returns true
 * only for a TypedTarget whose key is listed in TypeCodes.defaultTypes.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TypeMatchPredicate extends ArityLambda implements Function1 {

    public static final TypeMatchPredicate INSTANCE = new TypeMatchPredicate(1);

    public TypeMatchPredicate(int arg) {
        super(arg);
    }

    @Override
    public final Object invoke(Object candidate) {
        // A non-Candidate argument throws ClassCastException here. A null passes the cast and then
        // fails instanceof, giving false.
        Candidate c = (Candidate) candidate;
        boolean match;
        // Only typed targets whose key is among the default types match
        if (c instanceof TypedTarget) {
            match = CollectionUtils.contains(TypeCodes.defaultTypes, TypeKeys.keyOf(c));
        } else {
            match = false;
        }
        // The boolean is boxed, because Function1.invoke returns an Object.
        return match;
    }
}
