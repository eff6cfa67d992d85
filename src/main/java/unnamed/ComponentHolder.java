package unnamed;

public final class ComponentHolder {
    public final AppContext2 factory;

    public ComponentHolder(AppContext2 appContext) {
        this.factory = appContext;
        // No reference to either task is kept.
        new ScheduledTaskA(15);
        new ScheduledTaskB(17);
    }
}
