/*
 * Wraps a Kotlin callback as a named task. Executing the task invokes the callback once and
 * returns -1.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CallbackTask extends NamedTask {
    public final Function0 callback;

    public CallbackTask(String name, boolean cancelable, Function0 callback) {
        super(name, cancelable);
        this.callback = callback;
    }

    @Override
    public final long execute() {
        this.callback.invoke();
        return -1L;
    }
}
