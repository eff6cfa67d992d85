package unnamed;

/**
 * One stored configuration entry.
 */
public class ConfigEntry {
}
