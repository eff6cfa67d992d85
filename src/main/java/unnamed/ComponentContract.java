package unnamed;

/**
 * Marks the components built on AbstractComponent.
 */
public interface ComponentContract {
}
