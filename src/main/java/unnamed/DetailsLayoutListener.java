package unnamed;

/** Holds the details page whose layout is applied (ActionRunnable4 mode 23). */
public final class DetailsLayoutListener {
    public final DetailsFragment fragment;

    public DetailsLayoutListener(DetailsFragment fragment) {
        this.fragment = fragment;
    }
}
