/*
 * The constructor only creates a ScheduledTaskA with 11 and a ScheduledTaskB with 13, and keeps
 * neither.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class ScheduledSetup {
    public ScheduledSetup(final RoomDatabase ctx) {
        new ScheduledTaskA(11);

        new ScheduledTaskB(13);
    }
}
