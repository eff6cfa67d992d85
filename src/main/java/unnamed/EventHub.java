package unnamed;

/** Where the local server's event handlers are subscribed. */
public interface EventHub {
}
