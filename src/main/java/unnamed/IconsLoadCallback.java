package unnamed;

/** Holds the click of the icons builder screen while its icons load (ActionRunnable4 default mode). */
public final class IconsLoadCallback {
    public final DispatchClickListener listener;

    public IconsLoadCallback(DispatchClickListener listener) {
        this.listener = listener;
    }
}
