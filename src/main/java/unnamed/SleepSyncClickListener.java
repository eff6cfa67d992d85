package unnamed;

/** Holds the sleep sync page a click was made on (ActionRunnable4 mode 18). */
public final class SleepSyncClickListener {
    public final SleepSyncFragment fragment;

    public SleepSyncClickListener(SleepSyncFragment fragment) {
        this.fragment = fragment;
    }
}
