package unnamed;

/**
 * Holds the call manager that a call task was made for; DeferredTask kind 16 (answering a ringing
 * call) reads it back from callManager.
 */
public final class CallHolder {
    public final CallManager callManager;

    public CallHolder(CallManager callManager) {
        this.callManager = callManager;
    }
}
