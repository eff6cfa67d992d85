package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What moving a sleep's bounds does to its intervals: the intervals to delete and the intervals
 * to store in their place.
 */
public final class IntervalSplit {
    public final List removed = new ArrayList();
    public final List added = new ArrayList();
}
