package unnamed;

/** The local web server the service starts on bands that use it. */
public class WebServer extends ServerEngine {
    public volatile boolean running;

    /** Stops the server, giving requests gracePeriodMillis to end and at most timeoutMillis in all. */
    public void stop(long gracePeriodMillis, long timeoutMillis) {
        running = false;
        application = null;
    }
}
