package unnamed;

/**
 * Holds the click listener of a steps list row; the shared dispatchers read it back from clickListener.
 */
public final class StepsAdapterHolder {
    public final Object clickListener;

    public StepsAdapterHolder(Object clickListener) {
        this.clickListener = clickListener;
    }
}
