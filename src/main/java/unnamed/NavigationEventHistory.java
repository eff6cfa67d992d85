/*
 * Immutable snapshot of a navigation history: one list of earlier entries, the current entry and
 * later entries, plus the index of the current entry. Every constructor ends in the primary one.
 * That constructor accepts the index -1 only with an empty list, and otherwise requires an index
 * inside the list. The entry-based constructors concatenate before, the entry and after, so the
 * index equals before's size.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Collection;
import java.util.List;

public final class NavigationEventHistory {

    /** Index of the current entry in {@link #mergedHistory}, or -1 if the history is empty. */
    public final int currentIndex;
    /** The entries before the current one, the current one and the entries after it. */
    public final List mergedHistory;

    public NavigationEventHistory(List mergedHistory, int currentIndex) {
        this.mergedHistory = mergedHistory;
        this.currentIndex = currentIndex;
        // Only the pair of an empty list and -1 skips the check. An empty list with any other
        // index, or a non-empty list with -1 or an out-of-range index, reaches the error.
        if (!mergedHistory.isEmpty() || currentIndex != -1) {
            if (!((Collection) mergedHistory).isEmpty()) {
                int size = ((Collection) mergedHistory).size();
                if (currentIndex >= 0 && currentIndex < size) {
                    return;
                }
            }

            // The message is built from the index and the list's index range. For example, index 3
            // on a three-entry list is rejected because the valid indices are 0 to 2.
            ChannelWrapper.throwIllegalArgument(
                    StringUtils2.buildIndexMessage(currentIndex, "Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '", "', bounds = '"),
                    CollectionHelpers.indices((Collection) mergedHistory),
                    "'.");
            throw null;
        }
    }

    public NavigationEventHistory() {
        this(EmptyImmutableList.INSTANCE, -1);
    }

    public NavigationEventHistory(NavigationEventEntry entry) {
        // Mask 6 sets bits 2 and 4, so both neighbour lists become empty and the single entry sits
        // at index 0.
        this(entry, (List) null, (List) null, 6, (DefaultConstructorMarker) null);
    }

    public NavigationEventHistory(NavigationEventEntry entry, List before) {
        this(entry, before, (List) null, 4, (DefaultConstructorMarker) null);
    }

    public NavigationEventHistory(NavigationEventEntry entry, List before, List after) {
        // For example, two earlier entries put the current entry at index 2.
        this(ListBuilders.build(mergeEntries(entry, before, after)), before.size());
    }

    public NavigationEventHistory(NavigationEventEntry entry, List before, List after, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces before and bit 4 replaces after with the shared empty list, whatever was
        // passed in.
        this(entry, (mask & 2) != 0 ? EmptyImmutableList.INSTANCE : before, (mask & 4) != 0 ? EmptyImmutableList.INSTANCE : after);
    }

    /** Collects the entries before, the current entry and the entries after, in that order. */
    private static ListBuilder mergeEntries(NavigationEventEntry entry, List before, List after) {
        ListBuilder merged = ListBuilders.newBuilder();
        IterableHelpers.addAllTo(before, merged);
        merged.add(entry);
        IterableHelpers.addAllTo(after, merged);
        return merged;
    }

    @Override
    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
    }

    @Override
    public final int hashCode() {
        int result = this.currentIndex * 31;
        return this.mergedHistory.hashCode() + result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null) {
            if (NavigationEventHistory.class == o.getClass()) {
                NavigationEventHistory other = (NavigationEventHistory) o;
                if (this.currentIndex != other.currentIndex) {
                    return false;
                } else if (!EqualityHelper.areEqual(this.mergedHistory, other.mergedHistory)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
