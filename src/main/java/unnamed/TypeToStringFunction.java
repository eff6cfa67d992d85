/*
 * Kotlin function reference to TypeNames.typeToString, usable wherever a Function1 from Type to
 * String is expected; INSTANCE is the shared object, and invoke throws NullPointerException on a
 * null argument through getClass().
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.Type;

public final class TypeToStringFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
    public static final TypeToStringFunction INSTANCE = new TypeToStringFunction(1, TypeNames.class, "typeToString", "typeToString(Ljava/lang/reflect/Type;)Ljava/lang/String;", 1);

    @Override
    public final Object invoke(Object obj) {
        Type type = (Type) obj;
        type.getClass();
        return TypeNames.typeToString(type);
    }

    public TypeToStringFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
