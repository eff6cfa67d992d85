/*
 * Shared singleton State for the idle case; toString always returns "Idle()".
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IdleState extends State {
    public static final IdleState INSTANCE = new IdleState(null);

    public IdleState(DefaultConstructorMarker marker) {
        super(marker);
    }

    public java.lang.String toString() {
        return "Idle()";
    }

}
