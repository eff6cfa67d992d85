/*
 * Orders function descriptors by the integer rank of each one's resolved form, ascending.
 */
package unnamed;

import java.util.Comparator;

public final class ValueComparator
implements Comparator {
    @Override
    public final int compare(Object object, Object otherObject) {
        return CompareHelper.compareInts(TypeUtils.resolve((FunctionDescriptor) object).getRank(), TypeUtils.resolve((FunctionDescriptor) otherObject).getRank());
    }
}
