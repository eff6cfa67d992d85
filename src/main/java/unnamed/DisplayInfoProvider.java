package unnamed;

/**
 * Marks an object that gives the display information of a screen (ActivityDisplayInfo).
 */
public interface DisplayInfoProvider {
}
