/*
 * Constructing it creates a ScheduledTaskA with argument 17 and a ScheduledTaskB with 19, and
 * keeps neither them nor the database passed in.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class ListenerHolder {

    public ListenerHolder(RoomDatabase appContext2) {
        new ScheduledTaskA(17);
        new ScheduledTaskB(19);
    }

}
