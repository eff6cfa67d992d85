package unnamed;

/**
 * Runs on the main thread once the band's link is ready for a data sync (0: after connecting,
 * with sync after connect on; 1: after a workout ended, with auto sync on): asks the service to
 * sync the activity data.
 */
public final class SyncCallback2 implements Runnable {
    public final SyncState state;
    public final int kind;

    public SyncCallback2(SyncState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (state.context == null) {
            return;
        }
        if (kind == 0) {
            SyncState.pending = false;
        }
        // the running service's sync start (ServiceCommandTask 19, at most one every 20 s)
        CommonHelper.sendAction(state.context, "ef7bbed1-9618-49d4-9355-fb8132b5551a");
    }
}
