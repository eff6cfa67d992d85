/*
 * The constructor only builds two scheduled-task objects with fixed codes and keeps neither.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DaoHolder
{
    public DaoHolder(final RoomDatabase appContext2) {
        new ScheduledTaskA(21);
        new ScheduledTaskB(22);
    }
}
