package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The band's workout menu as MenuOrderActivity stores it: a little-endian item count, then per
 * item a little-endian id and a visibility flag (1 shown, 0 hidden).
 */
public final class MenuCodec {
    private MenuCodec() {
    }

    /** The items of a stored menu, in order; an empty list for a missing or short menu. */
    public static ArrayList<PackedMenuItem> decodeMenu(byte[] menu) {
        ArrayList<PackedMenuItem> items = new ArrayList<>();
        if (menu == null || menu.length < 2) {
            return items;
        }
        int count = (menu[0] & 0xFF) | ((menu[1] & 0xFF) << 8);
        for (int i = 0; i < count; i++) {
            int offset = 2 + i * 3;
            if (offset + 2 >= menu.length) {
                break;
            }
            int id = (menu[offset] & 0xFF) | ((menu[offset + 1] & 0xFF) << 8);
            items.add(new PackedMenuItem(id, menu[offset + 2] & 0xFF));
        }
        return items;
    }

    /** The ids of the shown items, in order, as MenuOrderActivity takes them in its "menu" extra. */
    public static int[] encodeMenu(List<PackedMenuItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (PackedMenuItem item : items) {
            if (item.flag != 0) {
                ids.add(item.id);
            }
        }
        return WorkoutOrderUtils.toArray(ids);
    }
}
