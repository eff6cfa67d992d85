/*
 * Kotlin one-argument function that casts its argument to Class and returns ClassUtils.forClass
 * for it; INSTANCE is built with arity 1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClassMapper extends ArityLambda implements Function1 {
    public static final ClassMapper INSTANCE;

    public ClassMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object type) {
        Class cls = (Class) type;
        // Fails with a NullPointerException on null input.
        cls.getClass();
        return ClassUtils.forClass(cls);
    }

    static {
        INSTANCE = new ClassMapper(1);
    }
}
