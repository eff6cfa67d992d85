package unnamed;

/**
 * An action that carries no state, given where a callback or a dispatch step is required but the
 * caller has nothing left to do at that point (the kind says which caller). Running it changes
 * nothing.
 */
public final class SimpleTask implements Runnable {
    public final int kind;

    public SimpleTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
