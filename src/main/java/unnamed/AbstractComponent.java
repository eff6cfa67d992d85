/*
 * Abstract base for ComponentContract implementations, whose only constructor takes a marker
 * argument and ignores it.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AbstractComponent
implements ComponentContract {
    public AbstractComponent(DefaultConstructorMarker marker) {
    }
}
