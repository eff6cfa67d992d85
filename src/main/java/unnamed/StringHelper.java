package unnamed;

/**
 * Small string joins used when building texts.
 */
public abstract class StringHelper {

    /** a, separator, b. */
    public static String concat(String a, String separator, String b) {
        return a + separator + b;
    }

    /** sb followed by middle, then suffix: "track_" + name + ".dat". */
    public static String concat(StringBuilder sb, String suffix, String middle) {
        return sb.append(middle).append(suffix).toString();
    }

    /** The number followed by suffix. */
    public static String concat(int value, String suffix) {
        return value + suffix;
    }

    /** sb followed by a, then b. */
    public static String appendAll(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }

    /** A builder that starts with text and separator, for more to be appended. */
    public static StringBuilder builder(String text, String separator) {
        return new StringBuilder(text).append(separator);
    }

    /** Name of the index-th element of an array variable: name followed by the index. */
    public static String indexedName(int index, String name) {
        return name + index;
    }
}
