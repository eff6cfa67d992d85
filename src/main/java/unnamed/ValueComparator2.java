/*
 * Orders function descriptors by the order values of their resolved descriptors, using Kotlin's
 * null-aware compareValues.
 */
package unnamed;

import java.util.Comparator;

public final class ValueComparator2 implements Comparator {
    public ValueComparator2() {
    }
    @Override
    public int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(Descriptors.resolve((FunctionDescriptor) obj).getOrder(), Descriptors.resolve((FunctionDescriptor) obj2).getOrder());
    }
}
