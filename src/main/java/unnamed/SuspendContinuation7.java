/*
 * Holds the state of a suspended FlowOwner.execute call: L$0 and L$1 keep values across
 * suspension, and result and label carry the resumed value and step.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation7 extends ContinuationImpl {
	public FlowOwner L$0;
	public FlowState L$1;
	public Object result;
	public int label;
	public final FlowOwner this$0;

	public SuspendContinuation7(FlowOwner owner, ContinuationImpl completion) {
		super(completion);
		this.this$0 = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets the sign bit of label before execute is entered again with this continuation.
		label |= Integer.MIN_VALUE;
		return this$0.execute(this);
	}
}
