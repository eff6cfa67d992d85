/*
 * Combines filters with OR: a match is true at the first of the first filterCount filters that
 * matches, and false when none or zero do; the text form comma-joins every filter.
 */
package unnamed;

public final class AnyFilter extends CombinedFilter
{
    @Override
    public final boolean matches(final MarkupElement element, final MarkupElement element2) {
        for (int count = this.filterCount, i = 0; i < count; ++i) {
            if (((ElementFilter)this.filters.get(i)).matches(element, element2)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final String toString() {
        return TextJoiner.join(", ", this.filters);
    }
}
