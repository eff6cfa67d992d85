package unnamed;

/** Markers a lazily computed value holds until its result is known. */
public enum ComputationState {
    NOT_COMPUTED,
    COMPUTING
}
