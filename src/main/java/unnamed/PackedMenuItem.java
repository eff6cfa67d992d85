package unnamed;

/**
 * One entry of the workout menu order as the band stores it: the menu item id and its
 * visibility flag (1 shown, 0 hidden).
 */
public final class PackedMenuItem {

    public final int id;
    public final int flag;

    public PackedMenuItem(int id, int flag) {
        this.id = id;
        this.flag = flag;
    }
}
