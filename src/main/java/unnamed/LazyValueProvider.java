/*
 * When invoked, supplies the serializer for the injected value's key. It returns the one attached
 * to the key's descriptor, or otherwise asks SerializerLookup for one in
 * DialogUtils.defaultModule. Each call repeats this lookup; nothing is cached here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueProvider extends ArityLambda implements Function0 {
    public final ValueRef.Typed $this_injectedValue;

    public LazyValueProvider(ValueRef.Typed typed) {
        super(0);
        this.$this_injectedValue = typed;
    }

    @Override
    public final Object invoke() {
        ValueRef.Base base = this.$this_injectedValue;
        ValueSerializer serializer = base.getKey().getDescriptor().getSerializer();
        if (serializer == null) {
            // No serializer attached to the descriptor: look one up
            TypeDescriptor descriptor = base.getKey().getDescriptor();
            return SerializerLookup.serializerFor(DialogUtils.defaultModule, descriptor);
        }
        return serializer;
    }
}
