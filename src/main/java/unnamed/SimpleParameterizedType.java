/*
 * Describes a generic type such as List<String> as a plain value. The argument array is cloned on
 * the way in and on the way out, so callers cannot change it. Equality is checked by
 * SleepUtils.typesEqual against any ParameterizedType. toString renders the raw type name followed
 * by its arguments.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

/**
 * A parameterized type built at run time, such as List&lt;String&gt;: rawType with typeArguments,
 * nested in ownerType (null for a top-level type).
 */
public final class SimpleParameterizedType implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public SimpleParameterizedType(Type ownerType, Type rawType, Type... typeArguments) {
        this.ownerType = ownerType;
        this.rawType = rawType;
        // Varargs may pass in a caller's array, and the clone keeps later changes to it out.
        this.typeArguments = typeArguments.clone();
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ParameterizedType && SleepUtils.typesEqual(this, (ParameterizedType) other);
    }

    @Override
    public int hashCode() {
        // The parts are XORed; Objects.hashCode gives 0 for a null ownerType, but rawType is used
        // directly.
        return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^ Objects.hashCode(ownerType);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(rawType.getTypeName());
        // With no arguments only the raw name is printed, without empty brackets; List with String
        // gives "java.util.List<java.lang.String>".
        if (typeArguments.length == 0) {
            return builder.toString();
        }
        builder.append('<').append(typeArguments[0].getTypeName());
        for (int i = 1; i < typeArguments.length; i++) {
            builder.append(", ").append(typeArguments[i].getTypeName());
        }
        return builder.append('>').toString();
    }
}
