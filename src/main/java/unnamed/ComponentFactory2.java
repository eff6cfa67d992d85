package unnamed;

public final class ComponentFactory2 {
    /**
     * appContext is not stored, and neither task object is kept.
     */
    public ComponentFactory2(AppContext2 appContext) {
        new ScheduledTaskA(16);
        new ScheduledTaskB(18);
    }
}
