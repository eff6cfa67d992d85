package unnamed;

import java.util.HashSet;

/**
 * What the connected band accepts in workout templates.
 */
public abstract class SportFilters {

    /**
     * The sports the band supports, and flag bits for the interval and remind types beyond the
     * basic ones (bit 0 set: the extra types are allowed).
     */
    public static class SportFilter {
        public final HashSet<Integer> sports = new HashSet<>();
        public int intervalFlags;
        public int remindFlags;

        public final boolean accepts(int sportId) {
            return this.sports.contains(sportId);
        }
    }
}
