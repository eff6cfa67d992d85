/*
 * Contract for a feature that takes a filter and reports its activity, settings and type.
 */
package unnamed;

public interface Feature {
    Feature setFilter(Filter filter);
    boolean isActive();
    Settings getSettings();
    FeatureType getType();
}
