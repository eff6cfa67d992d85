package unnamed;

import androidx.room.RoomDatabase;

/**
 * Data access object of the app's Room database for the stats table; made once per database by NotifyDb_Impl.
 */
public final class StatsDao {
    public final RoomDatabase database;

    public StatsDao(RoomDatabase database) {
        this.database = database;
    }
}
