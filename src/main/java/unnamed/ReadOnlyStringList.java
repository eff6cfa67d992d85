/*
 * Read-only view over another StringList: reads, size, spans and the element list come straight
 * from the delegate, rejectUpdate always throws UnsupportedOperationException, and iterators are
 * wrapped around the delegate's own. Since AbstractList's add, set and remove are not overridden,
 * they throw UnsupportedOperationException as well.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class ReadOnlyStringList extends AbstractList implements RandomAccess, StringList {
    public final StringList delegate;

    public ReadOnlyStringList(StringList list) {
        this.delegate = list;
    }

    @Override
    public final StringSpan getSpan(int i) {
        return this.delegate.getSpan(i);
    }

    @Override
    public final void rejectUpdate(StringVisitor stringVisitor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List getElements() {
        return this.delegate.getElements();
    }

    @Override
    public final ReadOnlyStringList asReadOnly() {
        // Already read-only, so it returns itself rather than wrapping a second time.
        return this;
    }

    @Override
    public final Object get(int i) {
        // A non-String element in the delegate fails here with ClassCastException.
        return (String) this.delegate.get(i);
    }

    @Override
    public final Iterator iterator() {
        ReadOnlyIterator readOnlyIterator = new ReadOnlyIterator(0);
        readOnlyIterator.delegate = this.delegate.iterator();
        return readOnlyIterator;
    }

    @Override
    public final ListIterator listIterator(int i) {
        ReadOnlyListIterator readOnlyListIterator = new ReadOnlyListIterator(0);
        readOnlyListIterator.delegate = this.delegate.listIterator(i);
        return readOnlyListIterator;
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }
}
