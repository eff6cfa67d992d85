/*
 * Kotlin function mapping a Class to an EntryKey made from its simple name, returning null when
 * EntryKey.isValid rejects that name; INSTANCE is a shared one-argument instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClassSimpleNameMapper extends ArityLambda implements Function1 {
    public static final ClassSimpleNameMapper INSTANCE = new ClassSimpleNameMapper(1);

    @Override
    public final Object invoke(Object obj) {
        String simpleName = ((Class) obj).getSimpleName();
        if (!EntryKey.isValid(simpleName)) {
            simpleName = null;
        }
        if (simpleName != null) {
            return EntryKey.create(simpleName);
        }
        return null;
    }

    public ClassSimpleNameMapper(int arity) {
        super(arity);
    }
}
