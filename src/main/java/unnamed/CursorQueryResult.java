package unnamed;

import android.database.Cursor;

/**
 * The rows of a query as a cursor. positioned is 1 when the cursor was already moved to its first
 * row, 0 when it still stands before it.
 */
public final class CursorQueryResult extends QueryResult {
    public final Cursor cursor;
    public final int positioned;

    public CursorQueryResult(Cursor cursor, int positioned) {
        this.cursor = cursor;
        this.positioned = positioned;
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }
}
