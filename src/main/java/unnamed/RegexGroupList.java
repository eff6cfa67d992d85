/*
 * A read-only list view over the groups of a regex match, reading each element from the match's
 * matcher on demand.
 */
package unnamed;

public final class RegexGroupList extends ReadOnlyList2 {
    public final RegexMatch match;

    public RegexGroupList(RegexMatch matchHolder) {
        super(0);
        this.match = matchHolder;
    }

    @Override
    public final boolean contains(Object element) {
        // Only strings can equal a group, so other types fail before the inherited search runs.
        if (!(element instanceof String))
            return false;
        return super.contains((String) element);
    }

    @Override
    public final Object get(int n) {
        String group = this.match.matcher.group(n);
        // A group that did not take part in the match reads as an empty string, not null.
        return (group != null) ? group : "";
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof String))
            return -1;
        return super.indexOf((String) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof String))
            return -1;
        return super.lastIndexOf((String) element);
    }

    // Group 0 (the whole match) plus every capturing group
    @Override
    public final int size2() {
        return this.match.matcher.groupCount() + 1;
    }
}
