/*
 * QueryFactory.stateIndex maps the state field to a branch of dispatch: 0 forwards to the
 * delegate, 1 submits to a lazily built ExecutorService, and 2 runs the task inline.
 * isDispatchNeeded answers true for any nonzero index. For index 0 it defers to the delegate, and
 * a null delegate counts as needing dispatch. shutdown() sets the state to 3 and shuts the
 * executor down only if it was already created.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Dispatches to a delegate, to its own executor or inline, depending on its state.
 */
public final class ExecutorFallbackDispatcher extends TaskDispatcher {
    public TaskDispatcher delegate;
    /**
     * Volatile, so a change made by shutdown or by a rejected submission is seen by threads that
     * call dispatch afterward.
     */
    public volatile int state;
    public final LazyValue executor;

    public ExecutorFallbackDispatcher(TaskDispatcher dispatcher) {
        super();
        this.delegate = (TaskDispatcher) Objects.requireNonNull(dispatcher);
        this.state = 1;
        this.executor = StrategyFactory.createDefault(ExecutorDefaults.DEFAULT_FACTORY);
    }

    @Override
    public final boolean isDispatchNeeded(TaskContext taskContext) {
        Objects.requireNonNull(taskContext);
        if (QueryFactory.stateIndex(state) != 0) {
            return true;
        }
        TaskDispatcher dispatcher = delegate;
        return (dispatcher == null || dispatcher.isDispatchNeeded(taskContext));
    }

    public final void shutdown() {
        state = 3;
        // Checking isInitialized avoids building an executor only to shut it down.
        if (executor.isInitialized()) {
            ((ExecutorService) executor.getValue()).shutdown();
        }
    }

    @Override
    public final void dispatch(TaskContext taskContext, Runnable runnable) {
        Objects.requireNonNull(taskContext);
        Objects.requireNonNull(runnable);
        switch (QueryFactory.stateIndex(state)) {
            case 0:
                try {
                    TaskDispatcher dispatcher = delegate;
                    if (dispatcher != null) {
                        dispatcher.dispatch(taskContext, runnable);
                        return;
                    } else {
                        dispatch(taskContext, runnable);
                        return;
                    }
                } catch (RejectedExecutionException e) {
                    // The rejection is rethrown only while the state is still 1. If the state has
                    // moved on, dispatch runs again and routes the task by the new state.
                    if (state != 1) {
                        dispatch(taskContext, runnable);
                        return;
                    }
                    throw e;
                }
            case 1:
                try {
                    ((ExecutorService) executor.getValue()).submit(runnable);
                    return;
                } catch (RejectedExecutionException unused) {
                    // On rejection the state becomes 3 and dispatch is re-entered, so the task is
                    // routed by the new state instead of being lost.
                    state = 3;
                    dispatch(taskContext, runnable);
                    return;
                }
            case 2:
                runnable.run();
                return;
            default:
        }
    }
}
