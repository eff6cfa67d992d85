/*
 * Exposes DefaultSettings.INSTANCE as a constant to every implementing type.
 */
package unnamed;

public interface SettingsDefaults {
    public static final DefaultSettings defaults = DefaultSettings.INSTANCE;
}
