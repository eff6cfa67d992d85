/*
 * Its constructor creates a ScheduledTaskA and a ScheduledTaskB, each with argument 1, and keeps
 * neither.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class ScheduledTaskStarter {
    public ScheduledTaskStarter(RoomDatabase application) {
        new ScheduledTaskA(1);
        new ScheduledTaskB(1);
    }
}
