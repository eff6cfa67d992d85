package unnamed;

import java.util.Comparator;

/**
 * Orders indexes by the values they point at, ascending (mode 0) or descending (any other mode).
 */
public final class RankIndexComparator implements Comparator<Integer> {
    public final double[] values;
    public final int mode;

    public RankIndexComparator(double[] values, int mode) {
        this.values = values;
        this.mode = mode;
    }

    @Override
    public int compare(Integer first, Integer second) {
        int result = Double.compare(values[first], values[second]);
        return mode == 0 ? result : -result;
    }
}
