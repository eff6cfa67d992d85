package unnamed;

public final class PoolHolder {

    public final ScheduledTaskA smallPool;

    public final ScheduledTaskB mediumPool;

    public final ScheduledTaskB largePool;

    public final AppContext2 host;

    public PoolHolder(AppContext2 host) {
        this.host = host;
        // The small pool is a ScheduledTaskA. Medium and large are ScheduledTaskB instances
        // differing only in argument.
        smallPool = new ScheduledTaskA(8);
        mediumPool = new ScheduledTaskB(9);
        largePool = new ScheduledTaskB(10);
    }
}
