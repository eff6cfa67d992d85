/*
 * Base class for a cancellable input registered with a TaskDispatcher; subclasses may override
 * onFinished. cancel needs dispatcher to be set, otherwise it only logs and returns. It detaches
 * the input when not running, drains the dispatcher, and clears running at the end.
 */
package unnamed;

public abstract class Cancelable {
    public TaskDispatcher dispatcher;
    public boolean running;

    public void onFinished(boolean z) {
    }

    public final void cancel() {
        TaskDispatcher taskDispatcher = this.dispatcher;
        if (taskDispatcher == null) {
            ErrorLog.log("This input is not added to any dispatcher.");
            return;
        }
        if (!this.running) {
            taskDispatcher.detach(this, null);
        }
        taskDispatcher.drain();
        if (taskDispatcher.hasRunning()) {
            DispatchState dispatchState = taskDispatcher.state;
            ResultHolder resultHolder = taskDispatcher.owner;
            // If this input owns the current dispatch at index -1, the state is reset, then the
            // pending entry executes or, if none exists, the owner's runnable runs, and the
            // handler goes idle.
            if (equals(dispatchState.owner) && -1 == dispatchState.currentIndex) {
                QueueEntry queueEntry = dispatchState.current;
                if (queueEntry == null) {
                    queueEntry = dispatchState.createEntry(-1);
                }
                dispatchState.current = null;
                dispatchState.currentIndex = 0;
                dispatchState.owner = null;
                if (queueEntry == null) {
                    if (resultHolder != null) {
                        Runnable runnable = ((RunnableHolder) ((FutureHolder) resultHolder).value).runnable;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                } else {
                    IdleState idleState = IdleState.INSTANCE;
                    queueEntry.execute();
                }
                dispatchState.handler.setState(IdleState.INSTANCE);
            }
        }
        this.running = false;
    }
}
