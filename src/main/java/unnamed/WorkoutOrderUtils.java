package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The band's workout menu as stored: a count byte, a zero byte, then one (id, 0, shown) triple per
 * workout in menu order.
 */
public final class WorkoutOrderUtils {
    private WorkoutOrderUtils() {
    }

    /** The ids of the shown workouts, in menu order; an empty list for a missing or short order. */
    public static List<Integer> normalize(byte[] order) {
        List<Integer> ids = new ArrayList<>();
        if (order == null || order.length < 2) {
            return ids;
        }
        int count = order[0] & 0xFF;
        for (int i = 0; i < count; i++) {
            int offset = 2 + i * 3;
            if (offset + 2 >= order.length) {
                break;
            }
            if (order[offset + 2] != 0) {
                ids.add(order[offset] & 0xFF);
            }
        }
        return ids;
    }

    public static int[] toArray(List<Integer> ids) {
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }
}
