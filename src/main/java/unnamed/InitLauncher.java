package unnamed;

public final class InitLauncher {
    /**
     * Only constructs the two scheduled tasks; appContext is not used.
     */
    public InitLauncher(AppContext2 appContext) {
        new ScheduledTaskA(6);
        new ScheduledTaskB(7);
    }
}
