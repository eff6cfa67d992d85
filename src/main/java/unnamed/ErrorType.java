/*
 * Stands for a type that could not be resolved. Its text is built once in the constructor from the
 * format's message template and the arguments, and it reports the shared error class as its
 * declaration, no supertypes or parameters, no denotability and the default built-ins.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ErrorType implements ErrorTypeBase {
    public final ErrorFormat constructorInfo;
    public final String[] args;
    public final String message;

    public ErrorType(ErrorFormat constructorInfo, String... args) {
        this.constructorInfo = constructorInfo;
        this.args = args;
        String formatted = String.format(constructorInfo.messageFormat, Arrays.copyOf(args, args.length));
        // For example, a template of "%s" with the argument "Foo" gives "[Error type: Foo]"; a
        // template needing more arguments than given makes String.format throw.
        this.message = String.format("[Error type: %s]", formatted);
    }

    @Override
    public final String toString() {
        return message;
    }

    @Override
    public final Route getDeclarationDescriptor() {
        return ErrorEntities.ERROR_CLASS;
    }

    @Override
    public final Collection getSupertypes() {
        return EmptyValues.LIST;
    }

    @Override
    public final boolean isDenotable() {
        return false;
    }

    @Override
    public final List getParameters() {
        return EmptyValues.LIST;
    }

    @Override
    public final BuiltIns getBuiltIns() {
        return BuiltInsHolder.DEFAULT;
    }
}
