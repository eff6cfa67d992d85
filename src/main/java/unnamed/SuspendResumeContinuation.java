/*
 * Continuation for a suspending call. On resume it stores the result, sets the sign bit of the
 * label and calls CursorUtil.execute again, passing itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumeContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public ContextRef delegate;

   public SuspendResumeContinuation(CoroutineContinuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return CursorUtil.execute(null, null, this);
   }
}
