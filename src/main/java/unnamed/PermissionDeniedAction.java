package unnamed;

/**
 * Runs when a permission was refused. Kind 3 is the settings import; its caller shows no effect
 * for a refusal, so nothing is done and the import does not start.
 */
public final class PermissionDeniedAction implements Runnable {
    public final int kind;

    public PermissionDeniedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind 3: no effect shown by the caller
    }
}
