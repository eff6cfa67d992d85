/*
 * Holds an unresolved type in final fields and hands them out through the TypeBase accessors. The
 * constructor rejects null references, then builds message once from the kind's format. Changing
 * nullability makes a fresh node, while refining and changing attributes give back the same
 * instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A type that could not be resolved. It carries no attributes; its message is the kind's format
 * filled with formatArgs.
 */
public class ErrorNode extends TypeBase {
    public final ErrorTypeBase typeConstructor;
    public final TrackRepository scope;
    public final ErrorFormat kind;
    public final List arguments;
    public final boolean nullable;
    public final String[] formatArgs;
    public final String message;

    public ErrorNode(ErrorTypeBase typeConstructor, TrackRepository scope, ErrorFormat kind, List arguments, boolean nullable, String[] formatArgs) {
        // Each getClass call throws NullPointerException on a null argument before any field is
        // set; nullable is a primitive and needs no check.
        typeConstructor.getClass();
        scope.getClass();
        kind.getClass();
        arguments.getClass();
        formatArgs.getClass();
        this.typeConstructor = typeConstructor;
        this.scope = scope;
        this.kind = kind;
        this.arguments = arguments;
        this.nullable = nullable;
        this.formatArgs = formatArgs;
        // For example, RECURSIVE_TYPE_ALIAS with formatArgs {"T"} gives "Recursive type alias: T";
        // a copy of the array is passed as the varargs.
        this.message = String.format(kind.messageFormat, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    @Override
    public List getArguments() {
        return arguments;
    }

    @Override
    public IntKeyIndex getAttributes() {
        return IntKeyIndex.EMPTY;
    }

    @Override
    public ErrorTypeBase getConstructor() {
        return typeConstructor;
    }

    @Override
    public boolean isNullable() {
        return nullable;
    }

    @Override
    public TrackRepository getMemberScope() {
        return scope;
    }

    @Override
    public TypeBase withNullabilityCopy(boolean nullable) {
        // The copied formatArgs keep the two nodes from sharing one array, and the new constructor
        // call formats the message again.
        return new ErrorNode(typeConstructor, scope, kind, arguments, nullable, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    @Override
    public OuterType withNullability(boolean nullable) {
        // Delegates so that both nullability overrides give the same kind of new node.
        return withNullabilityCopy(nullable);
    }

    /** An error type looks the same from every module. */
    @Override
    public TypeBase refine(TypeRefiner refiner) {
        return this;
    }

    @Override
    public Node refineType(TypeRefiner refiner) {
        return refine(refiner);
    }

    /** An error type keeps no attributes, so the same instance comes back. */
    @Override
    public TypeBase withAttributes(IntKeyIndex attributes) {
        return this;
    }
}
