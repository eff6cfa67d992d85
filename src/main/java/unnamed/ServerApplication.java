package unnamed;

/**
 * The application the local server runs; it is its own event hub, so its monitor's
 * subscriptions are itself.
 */
public class ServerApplication extends Subscriptions implements EventHub {
    private final Monitor monitor = new Monitor(this);

    public Monitor getMonitor() {
        return monitor;
    }

    /** Gives access to the application's subscriptions. */
    public static final class Monitor {
        public final Subscriptions subscriptions;

        public Monitor(Subscriptions subscriptions) {
            this.subscriptions = subscriptions;
        }
    }
}
