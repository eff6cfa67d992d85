/*
 * Creates two scheduled tasks, with arguments 16 and 18, without keeping them or the database
 * argument.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class ComponentFactory2 {
    public ComponentFactory2(RoomDatabase appContext) {
        new ScheduledTaskA(16);
        new ScheduledTaskB(18);
    }
}
