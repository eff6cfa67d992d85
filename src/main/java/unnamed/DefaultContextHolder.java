/*
 * Holds one shared ContextHolder subclass instance in DEFAULT, built with a null marker that goes
 * to the parent constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultContextHolder extends ContextHolder {
    public static final DefaultContextHolder DEFAULT = new DefaultContextHolder(null);

    public DefaultContextHolder(DefaultConstructorMarker marker) {
        super(marker);
    }
}
