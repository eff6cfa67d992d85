package unnamed;

/**
 * One segment of a list of segments; a slot that holds SegmentMarkers.MARKER holds no segment.
 */
public abstract class Segment {
}
