package unnamed;

import androidx.room.RoomDatabase;

public final class Bootstrapper {

    /**
     * Creates DeferredTask 14 and DeferredAction 16 without keeping references.
     */
    public Bootstrapper(RoomDatabase context) {
        new DeferredTask(14);
        new DeferredAction(16);
    }
}
