package unnamed;

import androidx.room.RoomDatabase;

/**
 * Data access object of the app's Room database for the blood_glucose table; made once per database by NotifyDb_Impl.
 */
public final class BloodGlucoseDao {
    public final RoomDatabase db;

    public BloodGlucoseDao(RoomDatabase db) {
        this.db = db;
    }
}
