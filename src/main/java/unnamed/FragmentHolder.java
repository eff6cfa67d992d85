/*
 * Mutable record pairing a fragment with its container id, four bounds ints, an animated flag and
 * current and maximum lifecycle states.
 */
package unnamed;

public final class FragmentHolder {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int containerId;
    public androidx.fragment.app.Fragment fragment;
    public boolean animated;
    public LifecycleState currentState;
    public LifecycleState maxState;

    public FragmentHolder(androidx.fragment.app.Fragment fragment, int containerId) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.animated = false;
        LifecycleState state = LifecycleState.RESUMED;
        this.maxState = state;
        this.currentState = state;
    }

    /**
     * Same as the two-argument form except that animated is set to true.
     */
    public FragmentHolder(androidx.fragment.app.Fragment fragment, int containerId, int animDuration) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.animated = true;
        LifecycleState state = LifecycleState.RESUMED;
        this.maxState = state;
        this.currentState = state;
    }

    /**
     * Leaves every field at its default: zero ints, false, and a null fragment and states.
     */
    public FragmentHolder() {}
}
