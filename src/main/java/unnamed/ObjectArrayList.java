/*
 * Array-backed list whose elements array can be longer than size, so the slots from size upward
 * are spare capacity. Adds grow the array when it is full, and removes shift the tail left within
 * it. Every mutator first calls ensureMutable, and get and remove check the index against size,
 * not against the array length.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractList2 implements RandomAccess {

    /**
     * Shared empty list, marked immutable at class load so mutators reject it.
     */
    public static final ObjectArrayList EMPTY;

    static {
        ObjectArrayList list = new ObjectArrayList(new Object[0], 0);
        EMPTY = list;
        list.isMutable = false;
    }

    public Object[] elements;
    public int size;

    public ObjectArrayList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();
        // index == size is allowed and appends at the end.
        if (index < 0 || index > size) {
            StringBuilder message = StringUtils2.buildIndexMessage(index, "Index:", ", Size:");
            ThrowHelper.throwIndexOutOfBounds(size, message);
            return;
        }
        Object[] elements = this.elements;
        int oldSize = size;
        // With spare room the tail shifts right in place; otherwise the prefix and tail are copied
        // into a larger array, leaving a gap at index.
        if (oldSize < elements.length) {
            System.arraycopy(elements, index, elements, index + 1, oldSize - index);
        } else {
            Object[] newArray = new Object[ChartStyler.growCapacity(oldSize, 3, 2, 1)];
            System.arraycopy(elements, 0, newArray, 0, index);
            System.arraycopy(this.elements, index, newArray, index + 1, size - index);
            this.elements = newArray;
        }
        this.elements[index] = element;
        size++;
        modCount++;
    }

    @Override
    public final boolean add(Object obj) {
        ensureMutable();
        int oldSize = size;
        Object[] elements = this.elements;
        if (oldSize == elements.length) {
            int newCapacity = size;
            // Capacity grows to size·3/2 + 1, e.g. 4 becomes 7 and 0 becomes 1, so a zero-length
            // array still grows.
            Object[] newArray = Arrays.copyOf(elements, (newCapacity * 3 / 2) + 1);
            this.elements = newArray;
            elements = newArray;
        }
        int pos = size;
        size = pos + 1;
        elements[pos] = obj;
        modCount++;
        return true;
    }

    @Override
    public final Object get(int index) {
        rangeCheck(index);
        return elements[index];
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        rangeCheck(index);
        Object oldValue = elements[index];
        int newSize = size;
        // Removing the last element needs no shift, only the size decrement.
        if (index < newSize - 1) {
            System.arraycopy(elements, index + 1, elements, index, newSize - index - 1);
        }
        size--;
        modCount++;
        return oldValue;
    }

    @Override
    public final Object set(int index, Object obj) {
        ensureMutable();
        rangeCheck(index);
        Object[] elements = this.elements;
        Object oldValue = elements[index];
        elements[index] = obj;
        // set also increments modCount, unlike a plain element replacement in java.util.ArrayList.
        modCount++;
        return oldValue;
    }

    @Override
    public final int size() {
        return size;
    }

    public final void rangeCheck(int index) {
        if (index < 0 || index >= size) {
            StringBuilder message = StringUtils2.buildIndexMessage(index, "Index:", ", Size:");
            ThrowHelper.throwIndexOutOfBounds(size, message);
        }
    }

    @Override
    public final ProtoList slice(int fromIndex) {
        // Only a fromIndex at or past size is accepted: it becomes the new array length, e.g. size
        // 3 with 10 gives a 10-slot copy of the same 3 elements.
        if (fromIndex >= size) {
            Object[] newArray = Arrays.copyOf(elements, fromIndex);
            return new ObjectArrayList(newArray, size);
        }
        ListGuard.throwUnsupported();
        return null;
    }
}
