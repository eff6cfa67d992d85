package unnamed;

/**
 * Only constructs ScheduledTaskA and ScheduledTaskB with 1; neither reference is kept.
 */
public final class ScheduledTaskStarter {
    public ScheduledTaskStarter(AppContext2 application) {
        new ScheduledTaskA(1);
        new ScheduledTaskB(1);
    }
}
