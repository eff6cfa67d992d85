package unnamed;

/**
 * Base for components; the marker parameter is never read.
 */
public abstract class AbstractComponent
implements ComponentContract {
    public AbstractComponent(ConstructorMarker marker) {
    }
}
