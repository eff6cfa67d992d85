package unnamed;

/**
 * A type variable: it stands for a type, and its classifier tells which declaration it is.
 */
public interface TypeVariableLike {
    Object getClassifier();
}
