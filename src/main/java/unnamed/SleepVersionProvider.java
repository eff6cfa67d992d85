package unnamed;

/**
 * What runs once the ad consent of a screen is settled, by kind. Kind 14 (the privacy screen):
 * nothing waits on consent there, the screen only offers the consent form again.
 */
public final class SleepVersionProvider implements Runnable {
    public final int kind;

    public SleepVersionProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
