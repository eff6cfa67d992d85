package unnamed;

import androidx.room.RoomDatabase;

/**
 * Data access object of the app's Room database for the statsLogs table; made once per database by NotifyDb_Impl.
 */
public final class LogDao {
    public final RoomDatabase database;

    public LogDao(RoomDatabase database) {
        this.database = database;
    }
}
