/*
 * An empty class whose constructor takes a DefaultConstructorMarker and stores nothing.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ParamHolder {
    public ParamHolder(DefaultConstructorMarker context) {
    }
}
