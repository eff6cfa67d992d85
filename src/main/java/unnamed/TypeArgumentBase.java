package unnamed;

/**
 * Marks a type constructor that stands for a type argument (see ProjectionProvider).
 */
public interface TypeArgumentBase {
}
