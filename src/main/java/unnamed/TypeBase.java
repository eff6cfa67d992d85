package unnamed;

import java.util.List;

/** A simple type: one constructor applied to its arguments, nullable or not. */
public abstract class TypeBase extends OuterType {

    public abstract TypeBase withNullabilityCopy(boolean nullable);

    @Override
    public abstract TypeBase withAttributes(IntKeyIndex attributes);

    public abstract TypeBase refine(TypeRefiner refiner);

    /** For example "List<String>?": the constructor, the arguments in angle brackets, then '?' when nullable. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getConstructor());
        List arguments = getArguments();
        if (!arguments.isEmpty()) {
            sb.append('<');
            for (int i = 0; i < arguments.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(arguments.get(i));
            }
            sb.append('>');
        }
        if (isNullable()) {
            sb.append('?');
        }
        return sb.toString();
    }
}
