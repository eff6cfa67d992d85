package unnamed;

public final class Bootstrapper {

    /**
     * Creates DeferredTask 14 and DeferredAction 16 without keeping references.
     */
    public Bootstrapper(AppContext2 context) {
        new DeferredTask(14);
        new DeferredAction(16);
    }
}
