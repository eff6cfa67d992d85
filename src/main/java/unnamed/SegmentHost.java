package unnamed;

/** What a SegmentPosition lies in; its toString names it in the position's own text. */
public interface SegmentHost {
}
