package unnamed;

import androidx.room.RoomDatabase;

/**
 * The database's implementation of WorkoutTemplateStepDao; made once per database by NotifyDb_Impl.
 */
public final class ScheduleHost extends WorkoutTemplateStepDao {
    public final RoomDatabase db;

    public ScheduleHost(RoomDatabase db) {
        this.db = db;
    }
}
