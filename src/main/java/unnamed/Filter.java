package unnamed;

/**
 * The filter a Feature is given (Feature.setFilter).
 */
public interface Filter {
}
