package unnamed;

/**
 * Marks the app's settings model (UserPreferences), which the settings screens read and change.
 */
public interface ConfigurablePreferences {
}
