/*
 * Construction creates ScheduledTaskA(6) and ScheduledTaskB(7) and keeps no reference to either.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class InitLauncher {
    public InitLauncher(RoomDatabase appContext) {
        new ScheduledTaskA(6);
        new ScheduledTaskB(7);
    }
}
