package unnamed;

/**
 * Kind 0: run shortly after the band's sync has ended (the action that hides the main screen's
 * status): the page's status snackbar is closed and the page shows the new data.
 */
public final class DelayedConnectTask implements Runnable {

    public final ActivityRefHolder holder;
    public final int kind;

    public DelayedConnectTask(ActivityRefHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ActivityRefHolder holder = this.holder;
        if (this.kind != 0 || holder.isFinishing() || holder.isDestroyed()) {
            return;
        }
        SnackbarWrapper status = holder.snackbarHolder;
        if (status != null && status.shown && !status.dismissed) {
            status.snackbar.dismiss();
        }
        holder.refreshUi();
    }
}
