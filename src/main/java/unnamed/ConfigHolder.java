/*
 * Holds one shared static ConfigRegistry plus a per-object label and ConfigEntry.
 */
package unnamed;

public class ConfigHolder {
    public static ConfigRegistry instance;
    public String label;
    public ConfigEntry store;
}
