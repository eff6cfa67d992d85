package unnamed;

/**
 * The shared set of default values.
 */
public class DefaultValues {
    public static final DefaultValues instance = new DefaultValues();
    public static final DefaultValues DEFAULT = instance;
}
