package unnamed;

/** Holds the service's local web server once it is started. */
public final class ServerHolder {
    public WebServer server;

    /**
     * Starts the server. Not in this build: the server's engine and routes are not in the tree, so
     * none is started and server stays null.
     */
    public void execute() {
    }
}
