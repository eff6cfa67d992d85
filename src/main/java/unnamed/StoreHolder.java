/*
 * Keeps a Room database together with a ScheduledTaskA that is built with 7 when the holder is
 * constructed.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class StoreHolder {
    public final RoomDatabase store;
    public final ScheduledTaskA cache;

    public StoreHolder(RoomDatabase store) {
        this.store = store;
        this.cache = new ScheduledTaskA(7);
        new ScheduledTaskB(8);
    }
}
