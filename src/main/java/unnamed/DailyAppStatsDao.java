package unnamed;

import androidx.room.RoomDatabase;

/**
 * Data access object of the app's Room database for the DailyAppStats table (notification counts per day and app); made once per database by NotifyDb_Impl.
 */
public final class DailyAppStatsDao {
    public final RoomDatabase db;

    public DailyAppStatsDao(RoomDatabase db) {
        this.db = db;
    }
}
