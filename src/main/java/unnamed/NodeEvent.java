/*
 * Lists node events such as start, pause, stop and sport-specific markers, each tied to an integer
 * code, with NODE_EVENT_NONE using -1. A companion instance is created once when the class loads.
 */
package unnamed;

public enum NodeEvent {
    NODE_EVENT_AUTO_PAUSE(2),
    NODE_EVENT_AUTO_RESUME(3),
    NODE_EVENT_NONE(-1),
    NODE_EVENT_PAUSE(4),
    NODE_EVENT_RESUME(5),
    NODE_EVENT_SECOND_HALF(7),
    NODE_EVENT_START(1),
    NODE_EVENT_STOP(6),
    NODE_EVENT_CHILD_SPORT_END(8),
    NODE_EVENT_SKIING_UP(9),
    NODE_EVENT_SKIING_DOWN(10),
    NODE_EVENT_SKIING_OTHER(11),
    NODE_EVENT_DIVE_START(12),
    NODE_EVENT_DIVE_STOP(13),
    NODE_EVENT_SURFING_START(14),
    NODE_EVENT_SURFING_STOP(15),
    NODE_EVENT_SURFING_JUMP(16);

    /**
     * Codes are not in declaration order, so look events up by eventCode and not by ordinal().
     */
    public final int eventCode;
    public static final NodeEventCompanion companion;

    static {
        companion = new NodeEventCompanion(null);
    }

    NodeEvent(int code) {
        this.eventCode = code;
    }

}
