package unnamed;

import java.util.function.BooleanSupplier;

/**
 * The wait condition of a health data request: holds once the answer to the request made at
 * requestTime (its id) has come in.
 */
public final class SyncCallback implements BooleanSupplier {
    public final HealthSyncTask task;
    public final long requestTime;

    public SyncCallback(HealthSyncTask task, long requestTime) {
        this.task = task;
        this.requestTime = requestTime;
    }

    @Override
    public boolean getAsBoolean() {
        return task.responses.get(requestTime) != null;
    }
}
