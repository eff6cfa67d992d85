package unnamed;

/**
 * The owner a MainHandlerHolder is made for.
 */
public interface HandlerOwner {
}
