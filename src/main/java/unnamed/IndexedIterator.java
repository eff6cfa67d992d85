/*
 * Iterator over items addressed by position, which subclasses read and delete through getItem and
 * removeItem, while index and size are tracked here.
 */
package unnamed;

import java.util.Iterator;

public abstract class IndexedIterator implements Iterator, SequenceBase {
    public int index;
    public boolean canRemove;
    public int size;

    public abstract Object getItem(int index);

    public abstract void removeItem(int index);

    public IndexedIterator(int size) {
        this.size = size;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            Object item = getItem(this.index);
            this.index++;
            this.canRemove = true;
            return item;
        }
        AppLogger.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        // Deletes the item that next last returned and steps index back, with size dropping by one
        // so hasNext stays in step: size 3, two next calls leave index 2; remove calls
        // removeItem(1), leaving index 1 and size 2.
        if (this.canRemove) {
            int i = this.index - 1;
            this.index = i;
            removeItem(i);
            this.size--;
            this.canRemove = false;
            return;
        }
        ErrorLog.throwIllegalState("Call next() before removing an element.");
    }
}
