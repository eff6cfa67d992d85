/*
 * Coroutine continuation frame for uCont. invokeSuspend stores the resumed value in result and
 * sets the top bit of _decision. It then calls uCont.runSuspend again with this frame and returns
 * what that call returns.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationFrame {
    public Object result;
    public int _decision;
    public SuspendingCaller savedCaller;
    public PendingItem savedItem;
    public int savedIndex;
    public int savedCount;
    public final SuspendingCaller uCont;

    public SuspendingContinuation(SuspendingCaller uCont, ContinuationFrame completion) {
        super(completion);
        this.uCont = uCont;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        this.result = state;
        this._decision |= Integer.MIN_VALUE;
        return uCont.runSuspend(null, 0, this);
    }

}
