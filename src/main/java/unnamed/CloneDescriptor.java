/*
 * Supplies one synthesized member named clone for the class given to the constructor.
 * computeDeclaredFunctions builds it with that class's receiver as the receiver, the built-in any
 * type as return type, open modality and the clone visibility, and returns it as a one-element
 * list.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class CloneDescriptor extends GeneratedFunctionsScope {
    public static final Identifier CLONE_NAME = Identifier.of("clone");
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public CloneDescriptor(ValueStore storage, FunctionDescriptor functionDescriptor) {
        super(storage, functionDescriptor);
    }

    @Override
    public final List computeDeclaredFunctions() {
        CallableKind kind = CallableKind.DECLARATION;
        SourceElement source = NoSourceLocation.NONE;
        FunctionDescriptor containingClass = this.containingClass;
        SimpleFunction function = SimpleFunction.create(containingClass, CLONE_NAME, kind, source);
        ReceiverParameter receiver = containingClass.thisAsReceiverParameter();
        ValueType returnType = TypeUtils.builtIns(containingClass).anyType();
        Modality modality = Modality.OPEN;
        Visibility visibility = Visibilities.CLONE;
        EmptyItems empty = EmptyItems.INSTANCE;
        // initialize takes its arguments in this order: null in the first slot, the same
        // EmptyItems instance in all three list slots, then return type, modality and visibility.
        function.initialize(null, receiver, empty, empty, empty, returnType, modality, visibility);
        return Lists.singletonOf(function);
    }
}
