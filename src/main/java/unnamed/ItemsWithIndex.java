/*
 * Holds a songs fragment, an item list and an index, with no behaviour of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemsWithIndex {
    public final int index;
    public final ZeppOsSongsFragment source;
    public final ArrayList items;

    public ItemsWithIndex(ZeppOsSongsFragment zeppOsSongsFragment, ArrayList arrayList, int i) {
        this.index = i;
        this.source = zeppOsSongsFragment;
        this.items = arrayList;
    }
}
