package unnamed;

/**
 * What a ContentSource is keyed by.
 */
public interface KeyMaterial {
}
