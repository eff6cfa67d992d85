package unnamed;

/**
 * The single shared set of default settings.
 */
public final class DefaultSettings {
    public static final DefaultSettings INSTANCE = new DefaultSettings();

    private DefaultSettings() {
    }
}
