package unnamed;

/**
 * A compile-time constant: holds its value and answers its type in a module.
 */
public abstract class Wrapper {
    public final Object value;

    public Wrapper(Object value) {
        this.value = value;
    }

    public abstract Node getType(ContextHolder2 holder);
}
