package unnamed;

public final class ContextHolder implements Runnable {
    /** The context that the holder's users (dialog and task handlers) act in; null until set. */
    public android.content.Context context;
    public int startHour;
    public int endHour;
    /** 0 for the stress hours, 1 for the SpO2 hours. */
    public int mode;

    /**
     * The source argument is not kept.
     */
    public ContextHolder(HolderSource source) {
    }

    /** Hands newly saved monitoring hours to the service, the way the settings screen does on leave. */
    public ContextHolder(android.content.Context context, int startHour, int endHour, int mode) {
        this.context = context;
        this.startHour = startHour;
        this.endHour = endHour;
        this.mode = mode;
    }

    /** An entry made for one holder; each LazyContextProvider call makes a new one. */
    public static final class Entry {
        public final ContextHolder owner;

        public Entry(ContextHolder owner) {
            this.owner = owner;
        }
    }

    @Override
    public void run() {
        if (context == null) {
            return;
        }
        android.content.Intent intent = CommonHelper.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
        intent.putExtra("startHour", startHour);
        intent.putExtra("endHour", endHour);
        intent.putExtra("mode", mode);
        CommonHelper.sendIntent(context.getApplicationContext(), intent);
    }
}
