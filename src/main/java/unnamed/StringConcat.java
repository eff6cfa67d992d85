/*
 * Joins three or five strings in order; a null argument appears as the text "null".
 */
package unnamed;

public final class StringConcat {

    private StringConcat() {
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
