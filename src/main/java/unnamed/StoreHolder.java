package unnamed;

public final class StoreHolder {
    public final AppContext2 store;
    public final ScheduledTaskA cache;

    public StoreHolder(AppContext2 store) {
        this.store = store;
        // The cache is created with argument 7 together with the holder.
        this.cache = new ScheduledTaskA(7);
        new ScheduledTaskB(8);
    }
}
