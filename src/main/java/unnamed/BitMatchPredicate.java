/*
 * Kotlin one-argument lambda that returns whether the table's values entry at the given index
 * equals the expected int; a non-Number argument or an out-of-range index throws.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class BitMatchPredicate extends Lambda implements Function1 {
    public final IntTable $this_bitMatches;
    public final int $expected;

    public BitMatchPredicate(IntTable table, int expected) {
        super(1);
        this.$this_bitMatches = table;
        this.$expected = expected;
    }

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(this.$this_bitMatches.values[((Number) obj).intValue()] == this.$expected);
    }

}
