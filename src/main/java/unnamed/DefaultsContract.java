/*
 * Exposes DefaultValues.DEFAULT as a constant to every implementer of this interface.
 */
package unnamed;

public interface DefaultsContract {
    public static final DefaultValues DEFAULT = DefaultValues.DEFAULT;
}
