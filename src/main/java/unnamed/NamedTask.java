package unnamed;

/** A named unit of work; execute returns the delay in nanoseconds until it should run again, or -1. */
public abstract class NamedTask {
    public final String name;
    public final boolean cancelable;

    public NamedTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
    }

    public abstract long execute();

    @Override
    public String toString() {
        return this.name;
    }
}
