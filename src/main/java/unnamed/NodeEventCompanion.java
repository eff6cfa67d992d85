/*
 * Holds no state; outside code can create it only through the constructor that takes a marker.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion object of NodeEvent.
 */
public final class NodeEventCompanion {
    private NodeEventCompanion() {
    }

    /**
     * The marker is ignored; it only sets this signature apart from the private one.
     */
    public NodeEventCompanion(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
