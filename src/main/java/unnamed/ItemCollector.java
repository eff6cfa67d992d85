/*
 * Walks lists of collected items. checkAll only verifies that each element has the right type and
 * is not null, and copyValues snapshots items into a new ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ItemCollector {
    public CopyOnWriteArrayList items;

    public static void checkAll(List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            CollectedItem collectedItem = (CollectedItem)iterator.next();
            // The cast throws ClassCastException on a wrong type, and getClass() throws
            // NullPointerException on a null element.
            collectedItem.getClass();
        }
    }

    public final ArrayList copyValues() {
        ArrayList arrayList = new ArrayList();
        // Iterating a CopyOnWriteArrayList sees a snapshot, so concurrent writes don't disturb the
        // copy.
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ItemValues.Value value = (ItemValues.Value)iterator.next();
            value.getClass();
            arrayList.add(value);
        }
        return arrayList;
    }
}
