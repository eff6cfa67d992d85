package unnamed;

import androidx.room.RoomDatabase;

/**
 * Data access object of the app's Room database for the health_reminder table; made once per database by NotifyDb_Impl.
 */
public final class HealthReminderDao {
    public final RoomDatabase db;

    public HealthReminderDao(RoomDatabase db) {
        this.db = db;
    }
}
