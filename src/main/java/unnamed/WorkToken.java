package unnamed;

/**
 * The token of one started run of a work item; the scheduler keeps it from start until stop.
 */
public final class WorkToken {
    public final WorkGenerationalId id;

    public WorkToken(WorkGenerationalId id) {
        this.id = id;
    }
}
