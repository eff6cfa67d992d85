package unnamed;

import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

/**
 * Matches the futures of a TaskExecutor that have finished (done or cancelled), so they can be
 * dropped from its list.
 */
public final class CompletedFilter implements Function1 {
    public final TaskExecutor executor;
    public final int kind;

    public CompletedFilter(TaskExecutor executor, int kind) {
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        return Boolean.valueOf(((Future) item).isDone());
    }
}
