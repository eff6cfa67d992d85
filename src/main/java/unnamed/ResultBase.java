package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Closed base of an operation's result; each outcome (a failure holding its Throwable, ...) is a
 * subclass.
 */
public abstract class ResultBase {
    public ResultBase(DefaultConstructorMarker marker) {
    }
}
