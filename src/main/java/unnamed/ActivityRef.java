package unnamed;

/** Holds the owner of a screen for a task posted on its behalf (DispatchRunnable10 kinds 0 and 2). */
public final class ActivityRef {
    public final ActivityOwner holder;

    public ActivityRef(ActivityOwner holder) {
        this.holder = holder;
    }
}
