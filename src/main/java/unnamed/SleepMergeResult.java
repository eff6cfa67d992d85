package unnamed;

import java.util.List;

/**
 * What merging stored sleep sessions changes: the sessions to delete and the sessions to insert
 * in their place.
 */
public final class SleepMergeResult {
    public final List toDelete;
    public final List toInsert;

    public SleepMergeResult(List toDelete, List toInsert) {
        this.toDelete = toDelete;
        this.toInsert = toInsert;
    }
}
