package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Fold step over the elements of a coroutine context; kind picks the step. ThreadContext uses 7 to
 * count the thread elements (an accumulator of 0 with one element gives the element itself), 8 to
 * find the single thread element, and 9 to update each thread element into a ThreadElementState.
 */
public final class ContextKeyFunction implements Function2 {
    public final int kind;

    public ContextKeyFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object accumulator, Object item) {
        CoroutineContext.Element element = (CoroutineContext.Element) item;
        switch (this.kind) {
            case 7: {
                if (!(element instanceof ContextStateElement)) {
                    return accumulator;
                }
                int count = accumulator instanceof Integer ? (Integer) accumulator : 1;
                return count == 0 ? element : Integer.valueOf(count + 1);
            }
            case 8:
                if (accumulator != null) {
                    return accumulator;
                }
                return element instanceof ContextStateElement ? element : null;
            case 9: {
                ThreadElementState state = (ThreadElementState) accumulator;
                if (element instanceof ContextStateElement) {
                    ContextStateElement stateElement = (ContextStateElement) element;
                    state.append(stateElement, stateElement.updateContextState(state.context));
                }
                return state;
            }
            default:
                // No caller uses another kind (ContextUtils folds with its own steps); the
                // accumulator passes through unchanged.
                return accumulator;
        }
    }
}
