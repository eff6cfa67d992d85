/*
 * Holds one shared static MultiCallback, built with the argument 11.
 */
package unnamed;

public abstract class HeartDefaults {
    public static final MultiCallback defaultConfig = new MultiCallback(11);
}
