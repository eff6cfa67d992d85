package unnamed;

/**
 * Registry of configuration entries.
 */
public class ConfigRegistry {
}
