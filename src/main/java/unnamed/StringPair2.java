/*
 * Holds two strings; the constructor does not reject null for either one.
 */
package unnamed;

/**
 * Simple immutable pair
 */
public final class StringPair2 {
    public final String first;
    public final String second;

    public StringPair2(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
