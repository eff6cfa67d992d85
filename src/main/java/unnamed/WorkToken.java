package unnamed;

/**
 * The token of one started run of a work item; the scheduler keeps it from start until stop.
 */
public final class WorkToken {
    public final WorkGenerationalId id;

    public WorkToken(WorkGenerationalId id) {
        this.id = id;
    }

    /** The same token in the form the work library's processor takes. */
    public final androidx.work.impl.StartStopToken toStartStopToken() {
        return new androidx.work.impl.StartStopToken(new androidx.work.impl.model.WorkGenerationalId(id.workSpecId, id.generation));
    }
}
