package unnamed;

/**
 * Holds the action type that an {@link ActionInvoker} runs.
 */
public interface ActionOwner {

    /** The action; each invoke of an ActionInvoker calls it once. */
    interface Callback {
        void call();
    }
}
