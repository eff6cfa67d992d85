/*
 * An iterator with no elements: hasNext is always false and next always throws
 * NoSuchElementException, while remove throws an exception chosen by the kind given at
 * construction.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EmptyIterator implements Iterator {
  /**
   * Shared kind 0 instance, so its remove throws IllegalStateException.
   */
  public static final EmptyIterator EMPTY = new EmptyIterator(0);

  public final int kind;

  public EmptyIterator(int i) {
    this.kind = i;
  }

  public boolean hasNext() {
    return false;
  }

  public Object next() {
    throw (new NoSuchElementException());
  }

  // Kind 0 reports a missing current element; other kinds do not support removal.
  public void remove() {
    switch (kind) {
      case 0:
        throw (new IllegalStateException());
      default:
        throw (new UnsupportedOperationException());
    }
  }
}
