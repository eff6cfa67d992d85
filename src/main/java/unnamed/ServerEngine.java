package unnamed;

/** The engine of the local server: it runs one application. */
public class ServerEngine {
    public Object application;
}
