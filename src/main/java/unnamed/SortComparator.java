/*
 * Offers three orderings picked by kind: 0 sorts RankedItem by rank ascending, 1 sorts
 * PrioritizedItem by priority ascending, and any other kind sorts ScoredItem by score descending.
 */
package unnamed;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                RankedItem firstRanked = (RankedItem) o1;
                RankedItem secondRanked = (RankedItem) o2;
                // The sign of the difference gives the order, so ranks 3 and 5 yield -2 and the
                // rank-3 item comes first.
                return firstRanked.rank - secondRanked.rank;
            case 1:
                PrioritizedItem firstPrioritized = (PrioritizedItem) o1;
                PrioritizedItem secondPrioritized = (PrioritizedItem) o2;
                return Integer.compare(firstPrioritized.priority, secondPrioritized.priority);
            default:
                // Descending order by score
                ScoredItem firstScored = (ScoredItem) o1;
                ScoredItem secondScored = (ScoredItem) o2;
                // Swapping the arguments reverses the order, so scores 7 and 4 yield -1 and 7
                // sorts first.
                return Integer.compare(secondScored.score, firstScored.score);
        }
    }
}
