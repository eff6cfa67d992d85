package unnamed;

import kotlin.jvm.functions.Function1;

/** A callback and the holder it is called with (DispatchRunnable10 kind 24 calls it). */
public final class CallbackHolder {
    public final Function1<CallbackHolder, ?> callback;

    public CallbackHolder(Function1<CallbackHolder, ?> callback) {
        this.callback = callback;
    }
}
