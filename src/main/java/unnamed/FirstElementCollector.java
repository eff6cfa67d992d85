package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Keeps the first value a flow emits in holder, then aborts the flow.
 */
public final class FirstElementCollector implements FlowCollector<Object> {
    public final Ref.ObjectRef<Object> holder;

    public FirstElementCollector(Ref.ObjectRef<Object> holder) {
        this.holder = holder;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        holder.element = value;
        throw new AbortFlowException(this);
    }
}
