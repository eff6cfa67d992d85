package unnamed;

/** Passes the object that started a prompt (source) on to the prompt's callback. */
public final class SleepViewHolderHost2 {
    public final Object source;

    public SleepViewHolderHost2(Object source) {
        this.source = source;
    }
}
