/*
 * Provides a List whose index-based add, addAll, set and remove always throw
 * UnsupportedOperationException. iterator, listIterator and subList wrap this list in read-only
 * iterator and sublist types, and indexOf, lastIndexOf, equals and hashCode are computed by
 * walking those iterators.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.jetbrains.annotations.NotNull;

/**
 * An implementation of {@link List} that doesn't allow modifications.
 */
public abstract class ReadOnlyList2 extends BaseList implements List {
  public static final ReadOnlyListChecker CHECKER = new ReadOnlyListChecker(null);

  public ReadOnlyList2() {
  }

  public ReadOnlyList2(int i) {
  }

  @Override
  public final void add(int index, Object element) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final boolean addAll(int index, Collection elements) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final Object set(int index, Object element) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final Object remove(int index) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override // java.util.List
  @NotNull
  public List subList(int fromIndex, int toIndex) {
    return new ReadOnlySubList(this, fromIndex, toIndex);
  }

  @Override // java.util.List
  public int indexOf(Object element) {
    Iterator iterator = this.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      if (FileSecurityHelper.areEqual(iterator.next(), element)) {
        return index;
      }
      ++index;
    }
    return -1;
  }

  @Override // java.util.List
  public int lastIndexOf(Object element) {
    // Starts past the last element and walks back, so the first match found is the highest index;
    // after previous() returns it, nextIndex() is that element's index. Example: for [a, b, a],
    // lastIndexOf(a) returns 2.
    ListIterator iterator = this.listIterator(this.size());
    while (iterator.hasPrevious()) {
      if (FileSecurityHelper.areEqual(iterator.previous(), element)) {
        return iterator.nextIndex();
      }
    }
    return -1;
  }


  /**
   * Any List with the same elements in the same order is equal, whatever its class.
   */
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof List)) {
      return false;
    }
    Collection other2 = (Collection) other;
    CHECKER.getClass();
    // Unequal sizes fail fast; with equal sizes the other list's iterator is advanced in step with
    // this one.
    if (this.size() != other2.size()) {
      return false;
    }
    Iterator<?> it = other2.iterator();
    for (Object item1 : this) {
      Object item2 = it.next();
      if (!FileSecurityHelper.areEqual(item1, item2)) {
        return false;
      }
    }
    return true;
  }

  public final int hashCode() {
    CHECKER.getClass();
    int hashCode = 1;
    for (Object item : this) {
      // Follows the List hashCode formula, so equal lists hash alike; for [1, 2] it gives 31 * (31
      // * 1 + 1) + 2 = 994.
      hashCode = (hashCode * 31) + (item != null ? item.hashCode() : 0);
    }
    return hashCode;
  }

  @Override // java.util.List
  @NotNull
  public final Iterator iterator() {
    return new ReadOnlyIterator(this);
  }

  @Override // java.util.List
  @NotNull
  public final ListIterator listIterator() {
    return new ReadOnlyListIterator(this, 0);
  }

  @Override // java.util.List
  @NotNull
  public final ListIterator listIterator(int index) {
    return new ReadOnlyListIterator(this, index);
  }
}
