package unnamed;

/** What a SegmentPosition's segment leads to; its toString names it in the position's own text. */
public interface SegmentTarget {
}
