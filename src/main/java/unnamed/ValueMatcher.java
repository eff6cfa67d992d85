package unnamed;

public final class ValueMatcher extends ComparisonFilter {

    public ValueMatcher(int required) {
        super(required);
    }

    @Override
    public final boolean matches(Rank s1, Rank s2) {
        return s2.getValue() == this.target;
    }

    @Override
    public final String toString() {
        return String.format("", Integer.valueOf(this.target));
    }
}
