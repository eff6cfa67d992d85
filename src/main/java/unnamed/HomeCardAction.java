package unnamed;

/**
 * A home card's tap: the holder's listener (the home adapter) is told the card's menu action,
 * which the home screen opens.
 */
public final class HomeCardAction implements Runnable {
    public final HomeAdapter.BaseHolder holder;
    public final int action;

    public HomeCardAction(HomeAdapter.BaseHolder holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public final void run() {
        if (this.holder.listener != null) {
            this.holder.listener.onErrorCode(this.action);
        }
    }
}
