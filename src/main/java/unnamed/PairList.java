/*
 * ArrayList of android.util.Pair entries that can be split into two parallel arrays, typed with
 * the given key and value classes, and returned together as an ExerciseCatalog.
 */
package unnamed;

import android.util.Pair;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class PairList extends ArrayList {
    public final Class keyClass;
    public final Class valueClass;

    public PairList(final Class keyClass, final Class valueClass) {
        this.keyClass = keyClass;
        this.valueClass = valueClass;
    }

    public final ExerciseCatalog toTypedArrays() {
        final int size = this.size();
        // Array.newInstance creates arrays of the real element class, so a pair element of another
        // type fails with ArrayStoreException, and a list element that is not a Pair fails the
        // cast.
        final Object[] keys = (Object[])Array.newInstance(this.keyClass, size);
        final Object[] values = (Object[])Array.newInstance(this.valueClass, size);
        for (int i = 0; i < size; ++i) {
            keys[i] = ((Pair)this.get(i)).first;
            values[i] = ((Pair)this.get(i)).second;
        }
        return new ExerciseCatalog(keys, values);
    }
}
