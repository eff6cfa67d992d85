package unnamed;

import java.util.LinkedList;

/**
 * Holds the items and a capacity; nothing in this class enforces the capacity.
 */
public class BoundedQueue {
    public final LinkedList items = new LinkedList();
    public final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }
}
