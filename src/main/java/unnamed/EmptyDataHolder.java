/*
 * A DataHolderBase subclass that adds no state of its own, with one shared instance in DEFAULT.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyDataHolder extends DataHolderBase {
    public static final EmptyDataHolder DEFAULT = new EmptyDataHolder(null);

    public EmptyDataHolder(DefaultConstructorMarker constructorMarker) {
        super(constructorMarker);
    }
}
