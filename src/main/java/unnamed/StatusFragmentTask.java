package unnamed;

/**
 * A UI step of a status page; kind 3 updates the page's view while the page is added.
 */
public final class StatusFragmentTask implements Runnable {
    public final StatusFragment fragment;
    public final int kind;

    public StatusFragmentTask(StatusFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 3 && this.fragment.isAdded()) {
            this.fragment.updateView();
        }
    }
}
