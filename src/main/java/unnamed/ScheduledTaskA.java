package unnamed;

/**
 * One of the statements a data access object prepares when it is made; kind tells which. The
 * DAOs keep the ones they run later and drop the rest.
 */
public final class ScheduledTaskA {
    public final int kind;

    public ScheduledTaskA(int kind) {
        this.kind = kind;
    }
}
