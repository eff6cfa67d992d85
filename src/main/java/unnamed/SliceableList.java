/*
 * A random-access List type that can also return a SliceableList slice for an int argument.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface SliceableList extends List, RandomAccess {

    SliceableList slice(int i);
}
