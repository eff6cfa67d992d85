/*
 * Function0 that computes one of three values for a GeneratedDescriptor, chosen by the type code
 * given at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import java.util.ArrayList;

public final class LazyValue implements Function0
{
    public final int type;
    public final GeneratedDescriptor descriptor;
    
    public LazyValue(final GeneratedDescriptor descriptor, final int type) {
        this.type = type;
        this.descriptor = descriptor;
    }
    
    @Override
    public final Object invoke() {
        final int type = this.type;
        final GeneratedDescriptor descriptor = this.descriptor;
        switch (type) {
            case 0: {
                final GeneratedSerializer serializer = descriptor.serializer;
                // Falls back to the empty serializer array when the descriptor has no serializer.
                return serializer != null ? serializer.childSerializers() : PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
            case 1: {
                // Passes an empty list to FileSecurityHelper.compact when the descriptor has a
                // serializer, and null otherwise.
                return FileSecurityHelper.compact(descriptor.serializer != null ? new ArrayList<>(0) : null);
            }
            // Every type code other than 0 and 1 takes this branch, hashing the descriptor
            // together with its lazily resolved type descriptors.
            default: {
                return ForeignKeyChecker.hashOf(descriptor, (SerialDescriptor[]) descriptor.typeDescriptors.getValue());
            }
        }
    }
}
