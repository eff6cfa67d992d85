package unnamed;

/**
 * An activity that hosts the maps settings page; the page logs a host that does not implement it.
 */
public interface MapsSettingsHost {
}
