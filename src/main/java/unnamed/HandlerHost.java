package unnamed;

/**
 * Posts work on a thread's handler (see MainThreadProvider).
 */
public interface HandlerHost {
}
