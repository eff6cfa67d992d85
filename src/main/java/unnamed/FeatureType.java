package unnamed;

/**
 * The kind of a Feature (Feature.getType).
 */
public interface FeatureType {
}
