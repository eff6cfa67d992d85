package unnamed;

import java.util.LinkedList;

/**
 * Holds the items and a capacity; add drops the oldest items beyond the capacity.
 */
public class BoundedQueue {
    public final LinkedList items = new LinkedList();
    public final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(Object item) {
        items.addLast(item);
        while (items.size() > capacity) {
            items.removeFirst();
        }
    }
}
