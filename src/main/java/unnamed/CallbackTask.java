package unnamed;

public final class CallbackTask extends NamedTask {
    public final Supplier2 callback;

    public CallbackTask(String name, boolean cancelable, Supplier2 callback) {
        super(name, cancelable);
        this.callback = callback;
    }

    @Override
    public final long execute() {
        // Runs the callback and always returns -1.
        this.callback.invoke();
        return -1L;
    }
}
