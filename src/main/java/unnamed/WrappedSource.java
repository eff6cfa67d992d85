/*
 * Passes a SourceDelegate to DelegatingSource and adds TargetProvider, with no members of its own.
 */
package unnamed;

public final class WrappedSource extends DelegatingSource implements TargetProvider {
    public WrappedSource(SourceDelegate delegate) {
        super(delegate);
    }
}
