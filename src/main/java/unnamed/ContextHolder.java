package unnamed;

public final class ContextHolder {
    /** The context that the holder's users (dialog and task handlers) act in; null until set. */
    public android.content.Context context;

    /**
     * The source argument is not kept.
     */
    public ContextHolder(HolderSource source) {
    }
}
