package unnamed;

/** A callback handed to a reflectively called method; the kind says which answer it waits for. */
public final class PendingCallback {
    public final int kind;

    public PendingCallback(int kind) {
        this.kind = kind;
    }
}
