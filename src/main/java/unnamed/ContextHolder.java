package unnamed;

public final class ContextHolder {
    /**
     * The source argument is not kept, so instances hold no state.
     */
    public ContextHolder(HolderSource source) {
    }
}
