package unnamed;

/**
 * The settings a Feature reads out (Feature.getSettings).
 */
public interface Settings {
}
