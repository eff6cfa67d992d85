package unnamed;

/**
 * Supplies a fixed text through toString.
 */
public interface ConstantSource {
}
