/*
 * Read-only model of a callable declaration. It exposes the declaration's receivers, parameters,
 * return type, overridden declarations and unsubstituted original, and supports visitor dispatch
 * through accept.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface CallableDescriptor
extends DeclarationWithSource,
VisibleDeclaration,
Substitutable {
    List getContextReceiverParameters();

    ReceiverParameter getDispatchReceiverParameter();

    ReceiverParameter getExtensionReceiverParameter();

    Collection getOverriddenDescriptors();

    List getTypeParameters();

    boolean isSuspend();

    CallableDescriptor getOriginal();

    List getValueParameters();

    KotlinTypeRef getReturnType();

    Object accept(DescriptorVisitor visitor);
}
