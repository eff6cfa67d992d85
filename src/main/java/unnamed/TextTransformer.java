/*
 * Optionally lower-cases strings and string arrays through StringUtils.lowerOrEmpty; DEFAULT does
 * both, PASSTHROUGH neither.
 */
package unnamed;

public class TextTransformer {

    public static final TextTransformer DEFAULT = new TextTransformer(false, false);
    public static final TextTransformer PASSTHROUGH = new TextTransformer(true, true);

    public final boolean skipTransform;
    public final boolean skipArrayTransform;

    public TextTransformer(boolean skipTransform, boolean skipArrayTransform) {
        this.skipTransform = skipTransform;
        this.skipArrayTransform = skipArrayTransform;
    }

    public final String transform(String input) {
        // Trimming happens even when skipTransform is set, and a null input throws
        // NullPointerException here.
        String s = input.trim();
        if (!skipTransform) {
            return StringUtils.lowerOrEmpty(s);
        } else {
            return s;
        }
    }

    public final void transformArray(StringArray array) {
        if (array == null || skipArrayTransform) return;
        // Runs to array.size rather than the backing array's length, and elements are lower-cased
        // without trimming.
        for (int i = 0; i < array.size; i++) {
            array.values[i] = StringUtils.lowerOrEmpty(array.values[i]);
        }
    }
}
