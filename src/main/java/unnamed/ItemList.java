package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ItemList extends ArrayList {
    public ItemList() {
    }

    public final Rank getFirst() {
        if (isEmpty()) { return null; }
        return (Rank) get(0);
    }

    public ItemList(int i) {
        super(i);
    }

    public ItemList(List<Rank> list) {
        super(list);
    }

    public ItemList(Rank... items) {
        super(Arrays.asList(items));
    }

    @Override
    public final Object clone() {
        ItemList itemsList = new ItemList(size());
        Iterator it = iterator();
        while (it.hasNext()) {
            itemsList.add(((Rank) it.next()).copy());
        }
        return itemsList;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilderA = u97.a();
        Iterator it = iterator();
        while (it.hasNext()) {
            p75 node = (Rank) it.next();
            if (stringBuilderA.length() != 0) {
                stringBuilderA.append("\n");
            }
            stringBuilderA.append(node.q());
        }
        return u97.f(stringBuilderA);
    }

    public ItemList(Collection<Rank> collection) {
        super(collection);
    }
}
