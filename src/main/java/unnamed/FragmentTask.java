package unnamed;

/**
 * A step run again on a fragment once what it waited for is there; kind 6: the welcome search
 * page goes to the last step after the Bluetooth connect permission is granted.
 */
public final class FragmentTask implements Runnable {
    public final Object fragment;
    public final int kind;

    public FragmentTask(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((WelcomeStep1Fragment) fragment).skipToLastStep();
    }
}
