package unnamed;

/**
 * Markers stored where a segment reference is expected.
 */
public final class SegmentMarkers {
    /** Stored in place of a segment once the list of segments is closed. */
    public static final Symbol MARKER = new Symbol("CLOSED");

    private SegmentMarkers() {
    }
}
