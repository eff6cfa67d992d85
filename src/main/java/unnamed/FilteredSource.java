package unnamed;

/**
 * Wraps a FilterableSource (see ContextWrapperFunction).
 */
public final class FilteredSource {
    public final FilterableSource source;

    public FilteredSource(FilterableSource source) {
        this.source = source;
    }
}
