package unnamed;

/**
 * A list of device information entries.
 */
public interface InfoList {
}
