/*
 * Describes a segment position of an owner with an optional target, and prints as "owner,
 * segment:n -> target".
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public class SegmentPosition {
    public ArrayList connections;
    public final SegmentHost owner;
    public final int segment;
    public SegmentTarget target;

    public SegmentPosition(SegmentHost owner, int segment, SegmentTarget target) {
        this.owner = owner;
        this.segment = segment;
        this.target = target;
    }

    @Override
    public final String toString() {
        return owner + ", segment:" + segment + " -> " + target;
    }

    // Bit 4 of the mask leaves the target unset
    public SegmentPosition(SegmentHost owner, int segment, SegmentTarget target, int defaultsMask, DefaultConstructorMarker marker) {
        // Kotlin default-argument form: whenever the value 4 is set in defaultsMask, for example a
        // mask of 4 or 6, the target becomes null. Other bits have no effect.
        this(owner, segment, (defaultsMask & 4) != 0 ? null : target);
    }
}
