/*
 * Abstract list base tagged with the JDK RandomAccess marker and MutableRandomAccess.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessListBase extends AbstractList2 implements RandomAccess, MutableRandomAccess {
}
