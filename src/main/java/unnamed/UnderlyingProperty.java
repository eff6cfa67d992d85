package unnamed;

/** Two values kept together: the first and the second element of a pair. */
public final class UnderlyingProperty {
    public final Object first;
    public final Object second;

    public UnderlyingProperty(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
