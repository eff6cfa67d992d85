/*
 * Appends one value to an Appendable, using transform's result when a transform is given and
 * otherwise the value itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

public class TextAppender {
    public static void appendValue(Appendable appendable, Object value, Function1 transform) throws IOException {
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(value));
        } else if (value == null || (value instanceof CharSequence)) {
            appendable.append((CharSequence) value);
        } else if (value instanceof Character) {
            appendable.append(((Character) value).charValue());
        } else {
            appendable.append(value.toString());
        }
    }
}
