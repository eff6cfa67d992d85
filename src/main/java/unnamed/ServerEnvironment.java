package unnamed;

/**
 * The environment a server runs in.
 */
public interface ServerEnvironment {
}
