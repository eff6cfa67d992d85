package unnamed;

import java.util.Comparator;

/** Orders list rows; kind 5: voice memos, newest first. */
public final class TypedComparator implements Comparator {
    public final int kind;

    public TypedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((WatchMemo) second).timestamp, ((WatchMemo) first).timestamp);
    }
}
