/*
 * Abstract base for tasks that turn one argument into a result and report readiness.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AbstractTaskRunner {

    public AbstractTaskRunner(DefaultConstructorMarker constructorMarker) {
    }

    public abstract Object execute(Object obj);

    public abstract boolean isReady();
}
