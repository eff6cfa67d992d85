/*
 * Groups a Room database with three pool objects, each built once in the constructor with a fixed
 * argument.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class PoolHolder {

    public final ScheduledTaskA smallPool;

    public final ScheduledTaskB mediumPool;

    public final ScheduledTaskB largePool;

    public final RoomDatabase host;

    public PoolHolder(RoomDatabase host) {
        this.host = host;
        smallPool = new ScheduledTaskA(8);
        mediumPool = new ScheduledTaskB(9);
        largePool = new ScheduledTaskB(10);
    }
}
