/*
 * Singleton Kotlin Function1 that maps a reflected Method to its return type, passed through
 * ClassUtils.toBoxedType.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.Method;

public final class ReturnTypeMapper extends ArityLambda implements Function1 {
    public static final ReturnTypeMapper instance = new ReturnTypeMapper(1);

    @Override
    public final Object invoke(Object method) {
        // An argument that is not a Method fails here with ClassCastException.
        Class returnType = ((Method) method).getReturnType();
        return ClassUtils.toBoxedType(returnType);
    }

    public ReturnTypeMapper(int arity) {
        super(arity);
    }
}
