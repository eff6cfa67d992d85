package unnamed;

public final class DaoHolder
{
    /**
     * Creates a ScheduledTaskA and a ScheduledTaskB and keeps no reference to either.
     */
    public DaoHolder(final AppContext2 appContext2) {
        new ScheduledTaskA(21);
        new ScheduledTaskB(22);
    }
}
