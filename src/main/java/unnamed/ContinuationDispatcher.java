package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Ends a task chain with a value known in advance: once the previous step succeeds, the chain
 * answers with the held value (variant 6, the fetch response after the cache write).
 */
public final class ContinuationDispatcher implements SuccessContinuation {
    public final Object value;
    public final int variant;

    public ContinuationDispatcher(Object value, int variant) {
        this.value = value;
        this.variant = variant;
    }

    @Override
    public final Task then(Object result) {
        return Tasks.forResult(this.value);
    }
}
