/*
 * Converts between JVM type descriptor strings and TypeDescriptor trees. parseType branches on the
 * first character into a primitive, void, an array or a class type, recursing once per array
 * level, and toDescriptor writes the same forms back.
 */
package unnamed;

public final class TypeDescriptorParser {

    public static TypeDescriptor parseType(String s) {
        // An empty string throws StringIndexOutOfBoundsException here.
        char first = s.charAt(0);
        PrimitiveType[] primitives = PrimitiveType.values();
        int count = primitives.length;
        int index = 0;
        PrimitiveType primitive;

        // Linear scan in which the first PrimitiveType whose descriptor starts with that character
        // wins, and primitive is null if none matches.
        while (true) {
            if (index >= count) {
                primitive = null;
                break;
            }

            primitive = primitives[index];
            if (primitive.descriptor.charAt(0) == first) {
                break;
            }

            ++index;
        }
        if (primitive != null) {
            return new TypeDescriptor.Primitive(primitive);
        } else if (first == 'V') {
            // Void is a Primitive with a null primitive, which toDescriptor writes back as "V".
            return new TypeDescriptor.Primitive(null);
        } else if (first == '[') {
            // Each leading '[' adds one Array level, so two brackets before a primitive descriptor
            // give two Arrays around a Primitive.
            return new TypeDescriptor.Array(parseType(s.substring(1)));
        } else {
            if (first == 'L') {
                TextUtils2.ensureChar(s, ';');
            }

            // Any other first character also ends up here, but only 'L' goes through the
            // ensureChar check.
            return new TypeDescriptor.ClassType(StringUtils.substringRange(1, 1, s));
        }
    }

    public static String toDescriptor(TypeDescriptor type) {
        if (type instanceof TypeDescriptor.Array) {
            return "[".concat(toDescriptor(((TypeDescriptor.Array) type).elementType));
        } else if (type instanceof TypeDescriptor.Primitive) {
            PrimitiveType primitive = ((TypeDescriptor.Primitive) type).primitive;
            if (primitive != null) {
                return primitive.descriptor;
            }
            return "V";
        } else if (type instanceof TypeDescriptor.ClassType) {
            // Wraps the internal name as 'L' + name + ';'.
            return StringBuilderUtils.appendWithSuffix(new StringBuilder("L"), ((TypeDescriptor.ClassType) type).internalName, ';');
        } else {
            // Any other subtype is reported as unreachable and null is returned.
            AppLogger.unreachable();
            return null;
        }
    }
}
