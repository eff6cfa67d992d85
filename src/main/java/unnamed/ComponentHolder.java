/*
 * Keeps the database argument and creates two scheduled tasks with arguments 15 and 17, without
 * keeping a reference to either.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class ComponentHolder {
    public final RoomDatabase factory;

    public ComponentHolder(RoomDatabase appContext) {
        this.factory = appContext;
        new ScheduledTaskA(15);
        new ScheduledTaskB(17);
    }
}
