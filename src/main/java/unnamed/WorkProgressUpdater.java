package unnamed;

import androidx.work.impl.WorkDatabase;

public class WorkProgressUpdater implements ForegroundStateUpdater {
    public final UpdateExecutor executor;

    public final UpdateProcessor processor;

    public final WorkSpecAccessor workSpecDao;

    static {
        // The tag is created once, when the class loads, and the result is not stored.
        Logger2.tagWithPrefix("WMFgUpdater");
    }

    public WorkProgressUpdater(WorkDatabase workDatabase, UpdateExecutor executor, UpdateProcessor processor) {
        this.executor = executor;
        this.processor = processor;
        // The work-spec accessor is fetched from the database once, at construction.
        this.workSpecDao = workDatabase.x();
    }
}
