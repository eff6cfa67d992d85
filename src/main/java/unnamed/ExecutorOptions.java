package unnamed;

/**
 * Options an executor's NamedThreadFactory is made with.
 */
public interface ExecutorOptions {
}
