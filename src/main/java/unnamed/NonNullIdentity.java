/*
 * One-argument Kotlin function that casts its argument to PropertyDescriptor, throws
 * NullPointerException on null, and returns the same object; INSTANCE is a shared copy.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

public final class NonNullIdentity extends ArityLambda implements Function1 {

    public static final NonNullIdentity INSTANCE = new NonNullIdentity(1);

    @Override
    public final Object invoke(Object x) {
        PropertyDescriptor descriptor = (PropertyDescriptor) x;
        descriptor.getClass();
        return descriptor;
    }

    public NonNullIdentity(int arity) {
        super(arity);
    }
}
