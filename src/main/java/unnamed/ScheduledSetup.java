package unnamed;

public final class ScheduledSetup {
    public ScheduledSetup(final AppContext2 ctx) {
        new ScheduledTaskA(11);

        new ScheduledTaskB(13);
    }
}
