/*
 * Routes an event for a listener built around a DataExportTask, either calling the owning screen's
 * action callback or starting a SleepExportTask on a new thread. The mode field picks the fragment
 * type that the presenter's fragment is cast to: 0 means ScreenView and any other value means
 * TweaksFragment. Event type 0 starts a SleepExportTask with variant 0. Event type 1 either calls
 * the callback or starts variant 1, depending on the FeatureFlags mode. Any other event type does
 * nothing.
 */
package unnamed;

public final class ConnectionEventListener extends EventListener {

    /**
     * Chooses the branch in onEvent: 0 treats the presenter's fragment as a ScreenView, and every
     * other value treats it as a TweaksFragment.
     */
    public final int mode;
    public final long startTime;
    public final long endTime;
    /**
     * Must be a DataExportTask whose owner is a Presenter, because onEvent casts both without
     * checking and would throw ClassCastException otherwise.
     */
    public final Runnable task;

    public ConnectionEventListener(Runnable task, long startTime, long endTime, int mode) {
        this.mode = mode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.task = task;
    }

    @Override
    public final void onEvent(Event3 event) {
        switch(mode) {
            case 0:
                Presenter presenter0 = (Presenter) ((DataExportTask) task).owner;
                int eventType0 = event.getType();
                // Type 0 takes the else branch below. Type 1 is handled inside. Any other type
                // falls through with no effect.
                if (eventType0 != 0) {
                    if (eventType0 == 1) {
                        // When the flag mode for the fragment's context equals code 66, the
                        // screen's callback is used instead of a thread. A null callback makes the
                        // event a no-op.
                        if (FeatureFlags.getInstance().getMode(((ScreenView) presenter0.fragment)
                                .getContext()) ==
                                FeatureFlags.code(66)) {
                            ActionCallback callback = ((ScreenView) presenter0.fragment).callback;
                            if (callback != null) callback.onActionRequested();
                        } else {
                            // The new task gets this listener and the same start and end times,
                            // and it runs on its own thread so onEvent returns at once.
                            SleepExportTask retryTask = new SleepExportTask(this, startTime, endTime, 1);
                            new Thread(retryTask).start();
                        }
                    }
                } else {
                    SleepExportTask retryTask = new SleepExportTask(this, startTime, endTime, 0);
                    new Thread(retryTask).start();
                }
                break;

            // Same decision tree as case 0, but the fragment is cast to TweaksFragment, whose
            // callback field is named callbacks.
            default:
                Presenter presenter1 = (Presenter) ((DataExportTask) task).owner;
                int eventType1 = event.getType();
                if (eventType1 != 0) {
                    if (eventType1 == 1) {
                        if (FeatureFlags.getInstance().getMode(((TweaksFragment) presenter1.fragment).getContext()) ==
                                FeatureFlags.code(66)) {
                            ActionCallback callback = ((TweaksFragment) presenter1.fragment)
                                    .callbacks;
                            if (callback != null) callback.onActionRequested();
                        } else {
                            SleepExportTask retryTask = new SleepExportTask(this, startTime, endTime, 1);
                            new Thread(retryTask).start();
                        }
                    }
                } else {
                    SleepExportTask retryTask = new SleepExportTask(this, startTime, endTime, 0);
                    new Thread(retryTask).start();
                }
                break;
        }
    }
}
