package unnamed;

/** The nullability states that Java annotations of given packages stand for. */
public interface NullabilityStates {
}
