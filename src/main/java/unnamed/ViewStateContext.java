package unnamed;

/**
 * The state type that one capture pass of ViewStateRegistry records.
 */
public final class ViewStateContext {
    public final int stateType;

    public ViewStateContext(int stateType) {
        this.stateType = stateType;
    }
}
