package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Base of the states a dispatch handler is set to (IdleState is one). */
public abstract class State {

    public State(DefaultConstructorMarker marker) {
    }
}
