package unnamed;

import androidx.room.RoomDatabase;

public final class Bootstrapper {

    /**
     * A data access object of the app's database that holds no statements of its own (its insert
     * and update statements are not in this build), so there is nothing to prepare.
     */
    public Bootstrapper(RoomDatabase context) {
    }
}
