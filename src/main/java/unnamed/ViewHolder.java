package unnamed;

import androidx.room.RoomDatabase;

/**
 * Data access object of the app's Room database; NotifyDb_Impl lists it among the DAOs whose type
 * converters Room checks.
 */
public final class ViewHolder {
    public final RoomDatabase db;

    public ViewHolder(RoomDatabase db) {
        this.db = db;
    }
}
