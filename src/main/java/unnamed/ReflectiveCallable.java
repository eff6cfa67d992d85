/*
 * Describes a callable declaration: calling it with positional or named arguments, and reading its
 * name, parameters, types, visibility and modifiers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ReflectiveCallable extends AnnotatedDeclaration {
    Object call(Object... args);

    Object callBy(Map args);

    String getName();

    List getParameters();

    KTypeRef getReturnType();

    List getTypeParameters();

    CallableVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
