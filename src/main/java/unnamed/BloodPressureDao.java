package unnamed;

import androidx.room.RoomDatabase;

/**
 * Data access object of the app's Room database for the blood_pressure table; made once per database by NotifyDb_Impl.
 */
public final class BloodPressureDao {
    public final RoomDatabase db;

    public BloodPressureDao(RoomDatabase db) {
        this.db = db;
    }
}
