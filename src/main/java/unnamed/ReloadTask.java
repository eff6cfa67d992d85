package unnamed;

/** Kind 9: the workouts page reloads for the broadcast action it got (run on its UI thread). */
public final class ReloadTask implements Runnable {

    public final int kind;
    public final WorkoutsFragment fragment;
    public final String action;

    public ReloadTask(int kind, WorkoutsFragment fragment, String action) {
        this.kind = kind;
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.kind == 9) {
            this.fragment.reload(this.action);
        }
    }
}
