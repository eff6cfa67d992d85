/*
 * Hands out the next job scheduler id from a counter kept in the work database under the key
 * next_job_scheduler_id, and advances the stored counter on every call.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements Callable {
    public final JobOwner owner;
    public final int maxId;

    public NextJobIdCallable(JobOwner owner, int maxId) {
        this.owner = owner;
        this.maxId = maxId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkDatabase workDatabase = this.owner.database;
        Long stored = workDatabase.t().a("next_job_scheduler_id");
        int id = 0;
        int current;
        if (stored != null) {
            current = (int) stored.longValue();
        } else {
            current = 0;
        }
        // Store the following id, wrapping around at the int limit
        int next = current == Integer.MAX_VALUE ? 0 : current + 1;
        workDatabase.t().b(new PreferenceEntry("next_job_scheduler_id", Long.valueOf(next)));
        // A value outside 0 to maxId returns 0 and restarts the counter at 1; e.g. with maxId 5
        // and stored 6, the code first stores 7 and then overwrites it with 1. An absent entry
        // counts as 0 and stores 1.
        if (current >= 0 && current <= this.maxId) {
            id = current;
        } else {
            workDatabase.t().b(new PreferenceEntry("next_job_scheduler_id", Long.valueOf(1L)));
        }
        return id;
    }
}
