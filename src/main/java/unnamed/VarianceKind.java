package unnamed;

/** The variance of a type parameter or type argument, written as its keyword ("" for invariant). */
public enum VarianceKind {
    INVARIANT(""),
    IN_VARIANCE("in"),
    OUT_VARIANCE("out");

    public final String label;

    VarianceKind(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
