package unnamed;

/**
 * One of the statements a data access object prepares when it is made; kind tells which. The
 * DAOs keep the ones they run later and drop the rest.
 */
public final class ScheduledTaskB {
    public final int kind;

    public ScheduledTaskB(int kind) {
        this.kind = kind;
    }
}
